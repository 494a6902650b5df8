/*
 * Mirrors an image left to right into a new image of the same size, through the base class's
 * transform-and-copy path.
 */
package belrorix.editor.workspace.draw.operation;

import belrorix.core.type.Size2D;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class FlipImageOperation extends ImageOperation {

    public BufferedImage apply(BufferedImage bufferImage) {
        Size2D size = new Size2D(bufferImage.getWidth(), bufferImage.getHeight());
        AffineTransform transformation = new AffineTransform();
        transformation.scale(-1, 1);
        // The translate runs first, then the scale, so x maps to width minus x: in a 100 wide
        // image, x = 10 ends at 90.
        transformation.translate(-size.getWidth(), 0);
        return apply(bufferImage, size, transformation);
    }

}
