/*
 * Renders a workspace canvas onto a caller's Graphics. The first draw paints every canvas
 * component into an ARGB page image, mirrors it if configured, and caches it in a field. Each draw
 * then scales the output graphics from the page print size to the output size, applies color
 * inversion or gray conversion to that image, and draws it offset by the paper margin. The cache
 * stays in use until release() clears it, and each painted component posts one progress step to
 * the JavaFX thread.
 */
package belrorix.editor.workspace.draw;

import belrorix.core.type.Drawable;
import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.Size2D;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.WorkspaceCanvas;
import belrorix.editor.workspace.draw.operation.FlipImageOperation;
import belrorix.editor.workspace.draw.operation.GrayColorImageOperation;
import belrorix.editor.workspace.draw.operation.InvertColorImageOperation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CanvasDrawer {

    private static final Logger log = LoggerFactory.getLogger(CanvasDrawer.class);

    private final ProgressTask progressTask;
    private final WorkspaceCanvas workspaceCanvas;
    private final ImageOperationConfiguration imageOperationConfiguration;

    /**
     * Cached page image, built lazily by getImageBuffer and shared by all later draws until
     * release().
     */
    private BufferedImage canvasBufferedImage;

    public CanvasDrawer(ProgressTask progressTask,
                        WorkspaceCanvas workspaceCanvas,
                        ImageOperationConfiguration imageOperationConfiguration) {
        this.progressTask = progressTask;
        this.workspaceCanvas = workspaceCanvas;
        this.imageOperationConfiguration = imageOperationConfiguration;
    }

    public void draw(Graphics outputGraphics,
                     Size2D outputSize,
                     double dpiRate,
                     CanvasDrawConfiguration canvasConfiguration) {
        drawComponents(workspaceCanvas, outputGraphics, outputSize, dpiRate, canvasConfiguration, imageOperationConfiguration);
    }

    /**
     * Any exception is logged and swallowed, so the caller's Graphics may be left with nothing
     * drawn. The canvas and configurations passed here override the ones held by the instance.
     */
    public void drawComponents(WorkspaceCanvas workspaceCanvas,
                               Graphics outputGraphics,
                               Size2D outputSize,
                               double dpiRate,
                               CanvasDrawConfiguration configuration,
                               ImageOperationConfiguration imageOperationConfiguration) {
        // Works on a copy so the scale below never leaks into the caller's Graphics. The copy is
        // disposed in finally even when drawing fails.
        Graphics2D outputBuffer = (Graphics2D) outputGraphics.create();
        try {
            BufferedImage canvasBufferedImage = getImageBuffer(workspaceCanvas, configuration, imageOperationConfiguration);
            Ratio2D scale = countScale(workspaceCanvas.getPagePrintSize(), outputSize, dpiRate);

            outputBuffer.scale(scale.getWidth(), scale.getHeight());
            outputBuffer.setBackground(Color.WHITE);

            // Inversion and gray conversion run on each call and reassign only the local variable.
            // The cached field therefore keeps only the mirroring done when it was built.
            if (imageOperationConfiguration.canInvertColors()) {
                InvertColorImageOperation invertOperation = new InvertColorImageOperation();
                canvasBufferedImage = invertOperation.apply(canvasBufferedImage);
            }
            // Gray conversion runs when color is off, which is the default in
            // ImageOperationConfiguration.
            if (!imageOperationConfiguration.canColor()) {
                GrayColorImageOperation grayOperation = new GrayColorImageOperation();
                canvasBufferedImage = grayOperation.apply(canvasBufferedImage);
            }

            // Must come after the scale is known, because the margin is converted into the scaled
            // coordinate space.
            Size2D margin = countMargin(configuration, scale);

            // The margin is truncated to whole units here, for example 4.9 becomes 4.
            outputBuffer.drawImage(canvasBufferedImage, (int) margin.getWidth(), (int) margin.getHeight(), null);
        } catch (Exception exc) {
            log.error("Draw components", exc);
        } finally {
            outputBuffer.dispose();
        }
    }

    /**
     * Built only while the field is null. Later calls ignore changed quality, mirror setting or
     * canvas content until release() clears it.
     */
    private BufferedImage getImageBuffer(WorkspaceCanvas workspaceCanvas,
                                         CanvasDrawConfiguration configuration,
                                         ImageOperationConfiguration imageOperationConfiguration) {
        if (canvasBufferedImage == null) {
            canvasBufferedImage = drawWorkspaceCanvas(workspaceCanvas, BufferedImage.TYPE_INT_ARGB, configuration.getQuality());
            canvasBufferedImage = applyBufferOrientation(canvasBufferedImage, imageOperationConfiguration);
        }
        return canvasBufferedImage;
    }

    private BufferedImage applyBufferOrientation(BufferedImage bufferImage, ImageOperationConfiguration configuration) {
        if (configuration.canUseMirror()) {
            FlipImageOperation flipOperation = new FlipImageOperation();
            bufferImage = flipOperation.apply(bufferImage);
        }
        return bufferImage;
    }

    /**
     * Divides by the ratio because outputBuffer is already scaled. With a margin of 10 and a ratio
     * of 2, the image is drawn at 5, which the scale maps back to 10 output units.
     */
    private Size2D countMargin(CanvasDrawConfiguration configuration, Ratio2D ratio) {
        return new Size2D(
            configuration.getPaperMarginSize().getWidth() / ratio.getWidth(),
            configuration.getPaperMarginSize().getHeight() / ratio.getHeight()
        );
    }

    /**
     * Scales the output size by dpiRate, then compares it edge by edge with the page print size.
     * The result maps page units onto the output.
     */
    private Ratio2D countScale(Size2D inputSize, Size2D outputSize, double dpiRate) {
        Size2D convertedSize = outputSize.scale(dpiRate);
        return convertedSize.countEdgeRatio(inputSize);
    }

    /**
     * The buffer size is the page print size truncated to ints. If a component throws, the error
     * is logged and the partly painted buffer is still returned.
     */
    public BufferedImage drawWorkspaceCanvas(WorkspaceCanvas workspaceCanvas, int imageColorType, Drawable.Quality quality) {
        Size2D inputSize = workspaceCanvas.getPagePrintSize();
        BufferedImage componentsBuffer = new BufferedImage((int) inputSize.getWidth(), (int) inputSize.getHeight(), imageColorType);

        Graphics2D canvasGraphics = componentsBuffer.createGraphics();
        try {
            drawWorkspaceCanvasComponents(canvasGraphics, workspaceCanvas, quality);
        } catch (Exception exc) {
            log.error("Draw workspace canvas", exc);
        } finally {
            canvasGraphics.dispose();
        }

        return componentsBuffer;
    }

    private void drawWorkspaceCanvasComponents(Graphics2D graphicsCanvas, WorkspaceCanvas workspaceCanvas, Drawable.Quality quality) {
        Position2D pageOffset = workspaceCanvas.getPageOffset();
        Size2D inputSize = workspaceCanvas.getPagePrintSize();
        // Ratio between the print size and the scaled page size, passed to each component so it
        // can convert its own coordinates.
        Ratio2D pageRatio = inputSize.countEdgeRatio(workspaceCanvas.getPageScaledSize());
        for (Drawable component : workspaceCanvas.getComponentsList()) {
            component.draw(graphicsCanvas, pageOffset, inputSize, pageRatio, quality);
            // One step per component, so a progress task can count the total from the component
            // list.
            addProgressStep();
        }
    }

    /**
     * Progress updates go through Platform.runLater, so the task is advanced on the JavaFX thread,
     * not the drawing thread. A null task skips progress entirely.
     */
    private void addProgressStep() {
        if (progressTask == null) return;
        Platform.runLater(progressTask::next);
    }

    /**
     * Drops the cached page image so the next draw repaints the canvas with the settings in force
     * at that time.
     */
    public void release() {
        canvasBufferedImage.flush();
        canvasBufferedImage = null;
    }

}
