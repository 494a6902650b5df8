/*
 * Base for the image operations. It makes a new image of a set type (ARGB by default), draws the
 * source into it with an optional affine transform, and flushes the source. The two drawImage
 * overloads differ in parameter type: the BufferedImage one is chosen inside this class, while
 * subclasses only reach the Image one, which sets bicubic interpolation.
 */
package belrorix.editor.workspace.draw.operation;

import belrorix.core.type.Size2D;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageOperation {

    private static final Logger log = LoggerFactory.getLogger(ImageOperation.class);

    private int imageType = BufferedImage.TYPE_INT_ARGB;

    public ImageOperation() {
    }

    public ImageOperation(int imageType) {
        this.imageType = imageType;
    }

    /**
     * Passes no transform, so the source is copied as is into a buffer of the given size.
     */
    protected BufferedImage apply(BufferedImage bufferImage, Size2D size) {
        return apply(bufferImage, size, null);
    }

    /**
     * The output buffer has the given size, not the source's, so the transform must place the
     * content inside it. The source is flushed once it is copied.
     */
    protected BufferedImage apply(BufferedImage bufferImage, Size2D size, AffineTransform transformation) {
        BufferedImage componentsBuffer = createBufferedImage(size.getWidth(), size.getHeight());
        drawImage(bufferImage, transformation, componentsBuffer);
        bufferImage.flush();
        return componentsBuffer;
    }

    /**
     * Sizes are truncated, not rounded: 99.9 becomes 99.
     */
    BufferedImage createBufferedImage(double width, double height) {
        return new BufferedImage((int) width, (int) height, imageType);
    }

    BufferedImage createBufferedImage(int width, int height) {
        return new BufferedImage(width, height, imageType);
    }

    private void drawImage(BufferedImage inputBuffer, AffineTransform transformation, BufferedImage outputBuffer) {
        Graphics2D graphics = outputBuffer.createGraphics();
        try {
            graphics.drawImage(inputBuffer, transformation, null);
        } catch (Exception exc) {
            log.error("Draw in ImageOperation", exc);
        } finally {
            graphics.dispose();
        }
    }

    /**
     * Used by the resize operations with the Image from getScaledInstance; the bicubic hint
     * applies only on this path.
     */
    void drawImage(Image inputBuffer, AffineTransform transformation, BufferedImage outputBuffer) {
        Graphics2D graphics = outputBuffer.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.drawImage(inputBuffer, transformation, null);
            graphics.dispose();
        } catch (Exception exc) {
            log.error("Draw in ImageOperation", exc);
        } finally {
            graphics.dispose();
        }
    }

}
