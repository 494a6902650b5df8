/*
 * Rebuilds the workspace canvas from the components.properties entry of a loaded resource. The
 * file's values tree is walked, and each top-level value that is a map goes to buildComponent.
 * That method reads the map's main, component and configuration sub-maps, asks the factory for a
 * component and adds it to the canvas. The canvas is cleared before building and refreshed once
 * afterwards.
 */
package belrorix.editor.workspace.project.load;

import belrorix.core.properties.TreeProperties;
import belrorix.core.resources.ResourceLoader;
import belrorix.editor.workspace.WorkspaceCanvas;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.ComponentFactory;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.project.WorkspaceProject;
import belrorix.editor.workspace.project.save.ComponentProjectPropertiesWriter;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentProjectPropertiesReader {

    private static final Logger log = LoggerFactory.getLogger(ComponentProjectPropertiesReader.class);

    public ComponentProjectPropertiesReader() {
    }

    public void read(WorkspaceCanvas workspaceCanvas, ComponentFactory componentFactory, ResourceLoader resourceLoader) {
        // Load components properties
        TreeProperties properties = resourceLoader.getProperties(ComponentProjectPropertiesWriter.FILE_COMPONENTS_PROPERTIES);
        // With no components file the method returns before clearing, so the canvas keeps whatever
        // it already held.
        if (properties == null) {
            return;
        }

        Map<String, Object> componentsConfigurations = properties.valuesTree();

        // Reset workspace
        workspaceCanvas.clear();

        // Build the components
        for (Object componentConfiguration : componentsConfigurations.values()) {
            if (!(componentConfiguration instanceof Map)) {
                continue;
            }
            // A failure in one component is logged and skipped, so the remaining components still
            // load.
            try {
                buildComponent(workspaceCanvas, componentFactory, (Map) componentConfiguration);
            } catch (Exception e) {
                log.error("Can't build component", e);
            }
        }

        // Refresh the canvas
        workspaceCanvas.refresh();
    }

    private boolean buildComponent(WorkspaceCanvas workspaceCanvas, ComponentFactory componentFactory, Map<String, Map<String, Object>> properties) {
        // An entry without a main section is skipped, since its type cannot be known.
        if (!properties.containsKey(WorkspaceProject.MAIN_KEY)) {
            return true;
        }
        Map<String, Object> mainProperties = properties.get(WorkspaceProject.MAIN_KEY);
        Map<String, Object> componentProperties = properties.get(WorkspaceProject.COMPONENT_KEY);
        Map<String, Object> configurationProperties = properties.get(WorkspaceProject.CONFIGURATION_KEY);

        // Build the component from it's configuration
        ComponentType type = ComponentType.valueOf((String) mainProperties.get("type"));
        Component component = componentFactory.buildFromPropertiesMap(type, mainProperties, componentProperties,
                configurationProperties);
        // The factory may return null, in which case nothing is added to the canvas.
        if (component != null) {
            workspaceCanvas.addComponent(component);
        }
        return false;
    }
}
