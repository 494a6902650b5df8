/*
 * Saves every canvas component into a zip resource as one tree-shaped properties file. Each
 * component becomes a map with a main section (type, name and label), a configuration section and
 * a component section, stored under the component's name. Image components also have their source
 * image copied into the zip. Their configuration's file name entries are then pointed at the
 * copied entry before the tree is written.
 */
package belrorix.editor.workspace.project.save;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import belrorix.core.properties.TreeProperties;
import belrorix.core.resources.ZipResource;
import belrorix.editor.context.Context;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.image.ImageComponent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ComponentProjectPropertiesWriter {

    private static final String IMAGE_COMPONENT_PATH = "image_component/";
    // Properties
    private static final String PROPERTY_MAIN_KEY = "main";
    private static final String PROPERTY_COMPONENT_KEY = "component";
    private static final String PROPERTY_CONFIGURATION_KEY = "configuration";
    public static final String FILE_COMPONENTS_PROPERTIES = "components.properties";

    public void write(Map<String, Component> components, ZipResource zipResource) throws IOException {
        Map configuration = getComponentsConfigurations(components, zipResource);

        // Write the configurations to project
        storeProperties(zipResource, configuration);
    }

    private Map getComponentsConfigurations(Map<String, Component> components, ZipResource zipResource) throws IOException {
        // A TreeMap keeps the entries sorted by component name; if two components share a name,
        // only the one iterated last remains.
        Map componentsConfigurations = new TreeMap();
        for (Component component : components.values()) {
            Map componentConfiguration = getComponentConfiguration(component);
            // Write the component to project
            componentConfiguration = writeComponent(zipResource, component, componentConfiguration);
            // Put into the component list
            componentsConfigurations.put(component.getName(), componentConfiguration);
        }
        return componentsConfigurations;
    }

    private void storeProperties(ZipResource zipResource, Map configuration) throws IOException {
        // Write properties to zip
        TreeProperties projectProperties = new TreeProperties();
        // The nested maps go into TreeProperties as a tree, and the reader gets them back through
        // valuesTree.
        projectProperties.putAllTree(configuration);
        zipResource.write(FILE_COMPONENTS_PROPERTIES, projectProperties);
    }

    @SuppressWarnings("unchecked")
    private Map writeComponent(ZipResource zipResource, Component component, Map componentConfiguration)
            throws IOException {
        switch (component.getType()) {
            case IMAGE:
                return writeImageComponent(zipResource, (ImageComponent) component, componentConfiguration);
            default:
                return componentConfiguration;
        }
    }

    @SuppressWarnings("unchecked")
    private Map writeImageComponent(ZipResource zipResource, ImageComponent component, Map componentConfiguration)
            throws IOException {
        // Create the file path for the image
        Map<String, String> configuration = (Map<String, String>) componentConfiguration.get(PROPERTY_CONFIGURATION_KEY);
        String fileName = configuration.get("fileName");
        // Entries are named image_component/ plus the MD5 hex of the source file name's bytes
        // (platform default charset) and the original extension. The same source name therefore
        // always maps to the same entry name.
        String projectFilePath = IMAGE_COMPONENT_PATH
                + Hashing.md5().hashBytes(fileName.getBytes()).toString() + '.' + Files.getFileExtension(fileName);
        // The stored name is converted for project use, while the zip entry itself is written
        // under the unconverted path.
        String filePathInProject = Context.getResource().convertPathForProject(projectFilePath);

        // Copy the file to zip file
        InputStream inputStream = Context.getResource().getStream(fileName);
        zipResource.write(projectFilePath, inputStream);

        // Set the file name for write, edit and print
        configuration.put("fileName", filePathInProject);
        configuration.put("editFileName", filePathInProject);
        configuration.put("printFileName", filePathInProject);

        return componentConfiguration;
    }

    private Map<String, String> getComponentConfiguration(Component component) {
        // Build the map to store
        Map configuration = new HashMap();
        configuration.put(PROPERTY_MAIN_KEY, getBaseConfiguration(component));
        configuration.put(PROPERTY_CONFIGURATION_KEY, component.getConfiguration().getConfiguration());
        configuration.put(PROPERTY_COMPONENT_KEY, component.getComponentConfiguration().getConfiguration());
        return configuration;
    }

    private Map getBaseConfiguration(Component component) {
        // Put type, name and label
        Map<String, String> configuration = new HashMap();
        configuration.put("type", component.getType().name());
        configuration.put("name", component.getName());
        configuration.put("label", component.getLabel());
        return configuration;
    }
}
