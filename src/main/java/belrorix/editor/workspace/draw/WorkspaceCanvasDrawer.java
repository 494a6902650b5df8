/*
 * Renders a project's workspace canvas into a preview image 800 units wide at low quality. The
 * template size is scaled to that width, an ARGB image of that size is created, and CanvasDrawer
 * paints into it with mirroring off and color kept. Progress steps go to the given task, which may
 * be null.
 */
package belrorix.editor.workspace.draw;

import belrorix.core.type.Drawable;
import belrorix.core.type.Size2D;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.project.EditWorkspaceProject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class WorkspaceCanvasDrawer {

    public BufferedImage draw(EditWorkspaceProject project, ProgressTask progressTask) {
        Template template = project.getTemplate();
        Size2D templateSize = template.getProperties().getSize();
        // Fixes the image width at 800: a template width of 400 gives a rate of 2.
        double rate = 800.0 / template.getProperties().getWidth();
        // The image is the template size times the rate. The same size and rate are passed to draw
        // below, so its scale maps the page onto the whole image.
        Size2D pagePxSize = templateSize.scale(rate);

        BufferedImage image = new BufferedImage((int) pagePxSize.getWidth(), (int) pagePxSize.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D pageCanvas = image.createGraphics();

        CanvasDrawConfiguration configuration = new CanvasDrawConfiguration();
        configuration.setQuality(Drawable.Quality.LOW);

        ImageOperationConfiguration imageOperationConfiguration = new ImageOperationConfiguration();
        imageOperationConfiguration.disableOrientationRotate();
        imageOperationConfiguration.disableUseMirror();
        imageOperationConfiguration.setColor(true);

        // A new CanvasDrawer is built per call, so its page cache never outlives this method.
        CanvasDrawer canvasDrawer = new CanvasDrawer(progressTask, project.getWorkspaceCanvas(), imageOperationConfiguration);
        try {
            canvasDrawer.draw(pageCanvas, templateSize, rate, configuration);
        } finally {
            pageCanvas.dispose();
        }

        return image;
    }

}
