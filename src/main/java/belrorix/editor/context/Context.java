/*
 * Static access point for the editor: every service, path and translation call is forwarded to one
 * shared EditorContext, which creates its services on first use, so all callers see the same
 * instances. Demo-mode state lives here in static fields: a flag, false by default, and sets of
 * allowed category and project names that callers fill and read.
 */
package belrorix.editor.context;

import com.google.common.collect.Sets;

import belrorix.core.context.ApplicationContext;
import belrorix.core.resources.Resource;
import belrorix.core.resources.StreamUtil;
import belrorix.core.resources.ZipResource;
import belrorix.core.zip.ZipUtil;
import belrorix.editor.service.model.CategoryService;
import belrorix.editor.service.model.IconService;
import belrorix.editor.workspace.component.ComponentFactory;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Context implements ApplicationContext {

    /**
     * Single instance for the whole application; nothing replaces it.
     */
    private static final EditorContext currentContext = new EditorContext();
    private static boolean demoVersion;
    private static final Set<String> demoVersionAllowedCategories = new HashSet<>();
    private static final Set<String> demoVersionAllowedProjects = new HashSet<>();

    /**
     * Private so the class is used only through its static methods.
     */
    private Context() {

    }

    public static CategoryService getCategoryService() {
        return currentContext.getCategoryService();
    }

    public static IconService getIconService() {
        return currentContext.getIconService();
    }

    public static ComponentFactory getComponentFactory() {
        return currentContext.getComponentFactory();
    }

    public static Session getSession() {
        return currentContext.getSession();
    }

    public static Resource getResource() {
        return currentContext.getResource();
    }

    public static ZipUtil getZipUtil() {
        return currentContext.getZipUtil();
    }

    public static StreamUtil getStreamUtil() {
        return currentContext.getStreamUtil();
    }

    public static ZipResource createZipResource(String filePath) {
        return currentContext.createZipResource(filePath);
    }

    public static String translate(String key) {
        return currentContext.translate(key);
    }

    public static String translateSubtext(String text) {
        return currentContext.translateSubtext(text);
    }

    public static void setLocale(Locale locale) {
        currentContext.setLocale(locale);
    }

    public static void setApplicationTypeName(String typeName) {
        currentContext.setApplicationTypeName(typeName);
    }

    /**
     * Adds one name; the set ignores a duplicate.
     */
    public static void addAllowedDemoVersionCategories(String allowedCategory) {
        demoVersionAllowedCategories.add(allowedCategory);
    }

    public static boolean isDemoVersion() {
        return demoVersion;
    }

    public static void setDemoVersion(boolean demoVersion) {
        Context.demoVersion = demoVersion;
    }

    /**
     * Returns the live set itself, so callers' changes affect later reads.
     */
    public static Set<String> getAllowedDemoVersionCategories() {
        return demoVersionAllowedCategories;
    }

    /**
     * The names are gathered into a set first, so duplicates in the call or already present are
     * kept once.
     */
    public static void addAllowedDemoVersionProjects(String... allowedProjects) {
        demoVersionAllowedProjects.addAll(Sets.newHashSet(allowedProjects));
    }

    /**
     * Also the live set, not a copy.
     */
    public static Set<String> getAllowedDemoVersionProjects() {
        return demoVersionAllowedProjects;
    }

    public static String getSavedProjectPath() {
        return currentContext.getSavedProjectPath();
    }

    public static String getCreatedTemplatesPath() {
        return currentContext.getCreatedTemplatesPath();
    }

}
