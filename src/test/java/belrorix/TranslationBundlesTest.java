/*
 * Loads the base translation bundle and each offered locale's bundle from the classpath and checks
 * that their key sets are equal; the failing bundle's path is the assertion message.
 */
package belrorix;

import belrorix.core.resources.LocaleContainer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A key missing from a language's bundle leaves its forms partly untranslated; each offered
 * language's bundle holds exactly the base bundle's keys.
 */
class TranslationBundlesTest {

    @Test
    void everyOfferedLanguageHasExactlyTheBaseKeys() throws Exception {
        final Properties base = load("/translation.properties");
        for (final LocaleContainer locale : ScreenConfiguration.AVAILABLE_LOCALES) {
            // Built from the Locale's toString, so Locale.GERMANY reads
            // /translation_de_DE.properties.
            final String path = "/translation_" + locale.getLocale() + ".properties";
            assertEquals(base.keySet(), load(path).keySet(), path);
        }
    }

    private static Properties load(final String path) throws Exception {
        final Properties properties = new Properties();
        try (InputStream in = TranslationBundlesTest.class.getResourceAsStream(path)) {
            // Read as UTF-8 rather than as the ISO-8859-1 that Properties.load(InputStream) uses,
            // so non-Latin text loads as written; a missing resource gives a null stream and fails
            // here with NullPointerException.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return properties;
    }
}
