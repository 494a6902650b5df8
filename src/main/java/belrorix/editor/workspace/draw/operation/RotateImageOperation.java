/*
 * Turns an image a quarter turn counterclockwise into a new image whose width and height are
 * swapped, through the base class's transform-and-copy path.
 */
package belrorix.editor.workspace.draw.operation;

import belrorix.core.type.Size2D;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class RotateImageOperation extends ImageOperation {

    public BufferedImage apply(BufferedImage bufferImage) {
        Size2D size = new Size2D(bufferImage.getWidth(), bufferImage.getHeight());
        AffineTransform transformation = new AffineTransform();
        transformation.rotate(Math.toRadians(-90), size.getWidth() / 2f, size.getHeight() / 2f);
        // Shifts so the rotated content fits the swapped frame. For 200 by 100 the shift is 50:
        // the top-right corner ends at (0, 0), the top-left at (0, 200), and the output is 100 by
        // 200.
        double moveOffset = (size.getWidth() - size.getHeight()) / 2;
        transformation.translate(-moveOffset, -moveOffset);
        return apply(bufferImage, new Size2D(size.getHeight(), size.getWidth()), transformation);
    }

}
