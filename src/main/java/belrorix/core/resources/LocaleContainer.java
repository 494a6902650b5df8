/*
 * Wraps a Locale with a label like "English (en)", computed once and returned by toString.
 */
package belrorix.core.resources;

import java.util.Locale;

public class LocaleContainer {

    private final Locale locale;
    private final String displayInformation;

    public LocaleContainer(final String language, final String country) {
        locale = new Locale(language, country);
        // getDisplayLanguage names the language in the JVM's default locale at construction time.
        displayInformation = locale.getDisplayLanguage() + " ("
                + locale.getLanguage()
                + ')';
    }

    @Override
    public String toString() {
        return displayInformation;
    }

    public Locale getLocale() {
        return locale;
    }

}
