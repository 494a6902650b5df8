package belrorix.editor.workspace.project.save;

import belrorix.core.resources.ZipResource;
import belrorix.editor.context.Context;
import belrorix.editor.workspace.project.EditWorkspaceProject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SaveProjectService {

    /**
     * Writes project properties and thumbnail first, then the components, all into one zip at
     * file, which is closed at the end.
     */
    public void save(EditWorkspaceProject project, File file, BufferedImage thumbnailImage) throws IOException {
        // Create empty file
        if (!file.exists()) {
            file.createNewFile();
        }
        // Open the zip beside the file: a loaded project's images are still read from the file
        File newFile = new File(file.getPath() + ".new");
        ZipResource zipResource = Context.createZipResource(newFile.getPath());

        try {
            // Save the project properties
            CanvasProjectPropertiesWriter canvasProjectPropertiesWriter = new CanvasProjectPropertiesWriter();
            canvasProjectPropertiesWriter.write(project, zipResource, thumbnailImage);

            // Save the components properties
            ComponentProjectPropertiesWriter componentProjectPropertiesWriter = new ComponentProjectPropertiesWriter();
            componentProjectPropertiesWriter.write(project.getWorkspaceCanvas().getComponents(), zipResource);
        } finally {
            // Close the zip, then put it in place of the file
            zipResource.close();
        }
        Files.move(newFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

}
