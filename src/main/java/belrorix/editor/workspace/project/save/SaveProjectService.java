package belrorix.editor.workspace.project.save;

import belrorix.core.resources.ZipResource;
import belrorix.editor.context.Context;
import belrorix.editor.workspace.project.EditWorkspaceProject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class SaveProjectService {

    /**
     * Writes project properties and thumbnail first, then the components, all into one zip at
     * file, which is closed at the end.
     */
    public void save(EditWorkspaceProject project, File file, BufferedImage thumbnailImage) throws IOException {
        // Create empty file
        if (!file.exists()) {
            // An existing file is not deleted first. The zip resource is opened on whatever is at
            // the path.
            file.createNewFile();
        }
        // Open the zip
        ZipResource zipResource = belrorix.editor.context.Context.createZipResource(file.getPath());

        // Save the project properties
        CanvasProjectPropertiesWriter canvasProjectPropertiesWriter = new CanvasProjectPropertiesWriter();
        canvasProjectPropertiesWriter.writer(project, zipResource, thumbnailImage);

        // Save the components properties
        ComponentProjectPropertiesWriter componentProjectPropertiesWriter = new ComponentProjectPropertiesWriter();
        componentProjectPropertiesWriter.writer(project.getWorkspaceCanvas().getComponents(), zipResource);

        // Close the zip
        zipResource.close();
    }

}
