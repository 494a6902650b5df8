/*
 * Holds the base project state: the template, plus a registry of saved project paths kept in a
 * Java properties file. addSavedProject adds a path under a key derived from the path itself.
 * getAllProjects merges the registered paths with the files found in the runtime plates folder. A
 * missing registry file is created when writing and treated as empty when reading.
 */
package belrorix.editor.workspace.project;

import belrorix.editor.context.Context;
import belrorix.editor.template.Template;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkspaceProject {

    private static final Logger log = LoggerFactory.getLogger(WorkspaceProject.class);

    public static final String COMPONENT_KEY = "component";
    public static final String CONFIGURATION_KEY = "configuration";
    public static final String MAIN_KEY = "main";

    private static final String RUNTIME_OBITUARY_NOTICE_PATH = "runtime:/obituary_notice";
    private static final String RUNTIME_PLATES_PATH = "runtime:/plates";

    private Template template;

    /**
     * Any IOException, including one from createNewFile when the parent directory is missing,
     * reaches the caller.
     */
    protected void addSavedProject(String mainSavePath, String projectFileName) throws IOException {

        Properties properties = new Properties();

        File file = new File(mainSavePath);
        if (!file.exists()) {
            // A newly created file is empty, so the load below reads no entries.
            file.createNewFile();
        }

        // Read

        InputStream inputStream = new FileInputStream(file);
        properties.load(inputStream);
        inputStream.close();

        // Save

        String key = projectFileName.replace(".", "__")
                .replace(":", "__")
                .replace("/", "__")
                .replace("\\", "__");

        // The key is the path with . : / and \ each replaced by __, so C:\work\a.prj becomes
        // C____work__a__prj. Saving the same path again overwrites its entry instead of adding a
        // second one.
        properties.put(key, projectFileName);
        OutputStream outputStream = new FileOutputStream(file);
        // The whole file is rewritten, and the existing entries survive only because they were
        // loaded above.
        properties.store(outputStream, null);
        outputStream.close();
    }

    public Collection<String> getAllProjects() {
        // Registered paths come first, in the unspecified iteration order of Properties, followed
        // by every file in the plates folder.
        Collection<String> projects = new ArrayList<>(getSavedProjects(Context.getSavedProjectPath()));
        getPlates().forEach(plate -> projects.add(plate.getAbsolutePath()));
        return projects;
    }

    private Collection<String> getSavedProjects(String mainSavePath) {

        Collection<String> values = new ArrayList<>();
        Properties properties = new Properties();

        File file = new File(mainSavePath);
        if (!file.exists()) {
            return values;
        }

        // A read failure is logged, and whatever was loaded so far, often nothing, is returned.
        try {
            InputStream inputStream = new FileInputStream(file);
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            log.error("Get saved projects", e);
        }

        for (Object value : properties.values()) {
            // Only String values are collected, so any other value in the map is skipped.
            if (value instanceof String) {
                values.add(value.toString());
            }
        }
        return values;
    }

    private List<File> getObituaryNotice() {
        File[] filesList = Context.getResource()
                .getFileResource()
                .getFilesList(Context.getResource().getPath(RUNTIME_OBITUARY_NOTICE_PATH));
        return Arrays.asList(filesList);
    }

    private List<File> getPlates() {
        File[] filesList = Context.getResource()
                .getFileResource()
                .getFilesList(Context.getResource().getPath(RUNTIME_PLATES_PATH));
        return Arrays.asList(filesList);
    }

    /**
     * The template is plain shared state that is read by printing and saving code, with no
     * validation here.
     */
    public void setTemplate(Template template) {
        this.template = template;
    }

    public Template getTemplate() {
        return template;
    }
}
