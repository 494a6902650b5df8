/*
 * Saves a project's template selection and its thumbnail into a zip resource. write first stores
 * the template's category key and template key as a properties file, then writes the thumbnail
 * image as a PNG. The reader in the load package reads back the same file name and keys through
 * these constants.
 */
package belrorix.editor.workspace.project.save;

import belrorix.core.resources.ZipResource;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.project.WorkspaceProject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CanvasProjectPropertiesWriter {

    private static final Logger log = LoggerFactory.getLogger(CanvasProjectPropertiesWriter.class);

    // Files
    public static final String FILE_THUMBNAIL_IMAGE = "thumbnail.png";

    // Properties
    public static final String PROPERTY_CATEGORY_KEY = "category";
    public static final String PROPERTY_TEMPLATE_KEY = "template";
    public static final String FILE_PROJECT_PROPERTIES = "project.properties";

    /**
     * Writes project.properties and then thumbnail.png into the zip. Failures of either reach the
     * caller.
     */
    public void write(WorkspaceProject project, ZipResource zipResource, BufferedImage thumbnailImage) throws IOException {
        // Save the configuration
        storeConfiguration(project, zipResource);

        // Save the thumbnail
        storeThumbnail(thumbnailImage, zipResource);
    }

    private void storeConfiguration(WorkspaceProject project, ZipResource zipResource) throws IOException {
        // Get the template
        Template template = project.getTemplate();
        // A project without a template gets no properties file, but write still goes on to store
        // the thumbnail.
        if (template == null) {
            return;
        }

        // Build the properties
        try {
            // Only these two keys are stored, and they are enough for the reader to find the
            // template again through the category service.
            Map<String, String> properties = new HashMap<>();
            properties.put(PROPERTY_CATEGORY_KEY, template.getCategory().getKey());
            properties.put(PROPERTY_TEMPLATE_KEY, template.getKey());

            // Store the properties
            storeProperties(zipResource, properties);

        } catch (IOException e) {
            // A project without its properties cannot be loaded again, so the save fails.
            log.error("Store configuration", e);
            throw e;
        }
    }

    private void storeThumbnail(BufferedImage image, ZipResource zipResource) throws IOException {
        zipResource.write(FILE_THUMBNAIL_IMAGE, image, "png");
    }

    private void storeProperties(ZipResource zipResource, Map<String, String> properties) throws IOException {
        // The string map is copied into a Properties object, the type the zip resource's write
        // takes for this entry.
        Properties projectProperties = new Properties();
        projectProperties.putAll(properties);
        zipResource.write(FILE_PROJECT_PROPERTIES, projectProperties);
    }
}
