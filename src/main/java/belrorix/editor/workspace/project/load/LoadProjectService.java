package belrorix.editor.workspace.project.load;

import belrorix.core.resources.ZipResource;
import belrorix.editor.context.Context;
import belrorix.editor.workspace.component.ComponentFactory;
import belrorix.editor.workspace.project.EditWorkspaceProject;

public class LoadProjectService {

    /**
     * Both readers share one zip resource, which is closed at the end. Project properties are read
     * before the canvas is cleared and rebuilt from the components.
     */
    public void load(EditWorkspaceProject project, ComponentFactory componentFactory, String templateFilePath) {
        // Load file resources and open the zip
        Context.getResource().loadProjectResources(templateFilePath);
        ZipResource zipResource = Context.createZipResource(templateFilePath);

        try {
            // Load the project properties from the project
            CanvasProjectPropertiesReader canvasProjectPropertiesReader = new CanvasProjectPropertiesReader();
            // Sets the project's template from project.properties.
            canvasProjectPropertiesReader.read(project, zipResource);

            // Load the components properties from the project
            ComponentProjectPropertiesReader componentProjectPropertiesReader = new ComponentProjectPropertiesReader();
            componentProjectPropertiesReader.read(project.getWorkspaceCanvas(), componentFactory, zipResource);
        } finally {
            // Close the zip
            zipResource.close();
        }
    }

}
