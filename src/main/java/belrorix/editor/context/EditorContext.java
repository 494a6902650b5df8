/*
 * Holds the editor's services, creating each on its first getter call and returning the cached one
 * afterwards. Resources are built through Context's static getters, so they share the stream and
 * zip helpers of the instance Context holds. It also finds the application directory, translates
 * keys and {key} placeholders through a locale-dependent bundle, and derives per-type file paths
 * under the user's home.
 */
package belrorix.editor.context;

import belrorix.core.context.ApplicationContext;
import belrorix.core.resources.Resource;
import belrorix.core.resources.StreamUtil;
import belrorix.core.resources.ZipResource;
import belrorix.core.zip.ZipUtil;
import belrorix.editor.service.model.CategoryService;
import belrorix.editor.service.model.IconService;
import belrorix.editor.template.DataSource;
import belrorix.editor.workspace.component.ComponentFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class EditorContext implements ApplicationContext {

    private static final Logger log = LoggerFactory.getLogger(EditorContext.class);
    /**
     * Matches braces around lowercase letters, dots and underscores, such as {menu.file}; "{}"
     * also matches, uppercase letters or digits do not.
     */
    private static final Pattern TRANSLATION_KEY_PATTERN = Pattern.compile("\\{[a-z_\\.]*\\}");
    private static final String USER_HOME_PATH = System.getProperty("user.home");
    private static final String SAVED_PROJECT_PATH = USER_HOME_PATH + "/belrorix_projects";
    private static final String CREATED_TEMPLATES_PATH = USER_HOME_PATH + "/belrorix_templates";
    /**
     * Not final: setLocale reloads it, and being static the change reaches every instance.
     */
    private static ResourceBundle TRANSLATION_BUNDLE = ResourceBundle.getBundle("translation");

    private Session session;
    private Resource resource;
    private CategoryService categoryService;
    private IconService iconService;
    private ComponentFactory componentFactory;
    private ZipUtil zipUtil;
    private StreamUtil streamUtil;

    private String applicationTypeName;

    EditorContext() {

    }

    CategoryService getCategoryService() {
        if (categoryService == null) {
            categoryService = new CategoryService(DataSource.categories);
        }
        return categoryService;
    }

    IconService getIconService() {
        if (iconService == null) {
            iconService = new IconService(DataSource.icons);
        }
        return iconService;
    }

    Session getSession() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    ZipUtil getZipUtil() {
        if (zipUtil == null) {
            zipUtil = new ZipUtil();
        }
        return zipUtil;
    }

    StreamUtil getStreamUtil() {
        if (streamUtil == null) {
            streamUtil = new StreamUtil();
        }
        return streamUtil;
    }

    Resource getResource() {
        if (resource == null) {
            resource = new Resource(Context.getStreamUtil(), Context.getZipUtil(), getApplicationDir());
        }
        return resource;
    }

    private String getApplicationDir() {
        String applicationDir = getClass().getProtectionDomain().getCodeSource().getLocation().getPath();

        // Packaged runs use the folder holding the jar or exe.
        if (applicationDir.endsWith(".exe") || applicationDir.endsWith(".jar")) {
            applicationDir = new File(applicationDir).getParentFile().getAbsolutePath();
        } else {
            // For a class folder "/app/classes/", appending gives "/app/classes//classes/", which
            // File normalizes; its parent is "/app/classes", the class folder itself.
            applicationDir += "/classes/";
            applicationDir = new File(applicationDir).getParent();
        }

        try {
            // The location path is URL-encoded: escapes such as "%20", and also "+", become
            // spaces. On failure the undecoded path is kept.
            applicationDir = URLDecoder.decode(applicationDir, "UTF-8");
        } catch (IOException e) {
            log.error("Get resource", e);
        }

        return applicationDir;
    }

    ComponentFactory getComponentFactory() {
        if (componentFactory == null) {
            componentFactory = new ComponentFactory();
        }
        return componentFactory;
    }

    ZipResource createZipResource(String filePath) {
        // Not cached: each call builds a new resource for the given path.
        return new ZipResource(Context.getStreamUtil(), Context.getZipUtil(), filePath);
    }

    String translate(String key) {
        try {
            // A missing or null key is caught, logged and turned into an empty string, so
            // placeholders for unknown keys vanish from the text.
            return TRANSLATION_BUNDLE.getString(key);
        } catch (Exception e) {
            log.error("Translation error", e);
            return "";
        }
    }


    String translateSubtext(String text) {
        Matcher matcher = TRANSLATION_KEY_PATTERN.matcher(text);

        // The matcher scans the original text, so inserted translations are never rescanned, and
        // replace swaps every copy of a placeholder at once. Example: "Open {menu.file}" becomes
        // "Open " plus the translation of menu.file.
        while (matcher.find()) {
            String key = matcher.group();
            text = text.replace(key, translate(getTranslationKey(key)));
        }

        return text;
    }

    private String getTranslationKey(String key) {
        String translationKey = key;

        // Strips one brace at each end; matches from the pattern always have both.
        if (translationKey.startsWith("{") && translationKey.endsWith("}")) {
            translationKey = translationKey.substring(1, translationKey.length() - 1);
        }

        return translationKey;
    }

    void setLocale(Locale locale) {
        // getBundle without a locale uses the default, so the default must be set first for the
        // reload to pick the new language.
        Locale.setDefault(locale);

        TRANSLATION_BUNDLE = ResourceBundle.getBundle("translation");
    }

    void setApplicationTypeName(String applicationTypeName) {
        this.applicationTypeName = applicationTypeName;
    }

    String getApplicationTypeName() {
        return applicationTypeName;
    }

    String getSavedProjectPath() {
        // Type "pro" gives "<home>/belrorix_projects_pro.properties". If no type was set, the
        // name contains "_null".
        return SAVED_PROJECT_PATH + '_' + getApplicationTypeName() + ".properties";
    }

    String getCreatedTemplatesPath() {
        // Same naming as the saved-project path, with belrorix_templates as base.
        return CREATED_TEMPLATES_PATH + '_' + getApplicationTypeName() + ".properties";
    }

}
