/*
 * Renders the project's workspace canvas as one printed page through the AWT Printable callback.
 * The constructor fixes the template size and a units-per-millimetre rate, and builds one
 * CanvasDrawer that every print call reuses. WorkspaceCanvasPrinter calls release once the print
 * job has returned.
 */
package belrorix.editor.workspace.print;

import belrorix.core.type.Drawable;
import belrorix.core.type.Size2D;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.draw.CanvasDrawConfiguration;
import belrorix.editor.workspace.draw.CanvasDrawer;
import belrorix.editor.workspace.draw.ImageOperationConfiguration;
import belrorix.editor.workspace.project.EditWorkspaceProject;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class PrintTask implements Printable {
    private final CanvasDrawer canvasDrawer;
    private final Size2D outputSize;
    private double dpiRate = 1f;

    public PrintTask(EditWorkspaceProject project, ProgressTask progressTask,
                     ImageOperationConfiguration imageOperationConfiguration,
                     double resolution) {
        // With the 72 passed in by WorkspaceCanvasPrinter, this is 72 / 25.4 ≈ 2.835 output units
        // per millimetre, the scale applied to the template size, which is in millimetres.
        dpiRate = resolution / 25.4d; //DPI per millimeter
        outputSize = project.getTemplate().getProperties().getSize();
        canvasDrawer = new CanvasDrawer(progressTask, project.getWorkspaceCanvas(), imageOperationConfiguration);
    }

    /**
     * @return {Printable#PAGE_EXISTS} or {Printable#NO_SUCH_PAGE}
     */
    @Override
    public int print(Graphics outputGraphics, PageFormat pageFormat, int pageIndex) {

        // The book holds this printable as its only page, so any index above 0 ends the job. The
        // printing system may call print more than once for page 0, and each call redraws the
        // whole canvas.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }

        CanvasDrawConfiguration configuration = new CanvasDrawConfiguration();
        configuration.setQuality(Drawable.Quality.HEIGHT);
        // The imageable area's top-left offset is passed as the margin, so drawing starts past the
        // margin that getPageFormat set on the paper.
        configuration.setPaperMarginSize(new Size2D(pageFormat.getImageableX(), pageFormat.getImageableY()));
        canvasDrawer.draw(outputGraphics, outputSize, dpiRate, configuration);

        return PAGE_EXISTS;
    }

    public void release() {
        canvasDrawer.release();
    }
}
