/*
 * Scales an image by a width and height ratio into a new buffer of the scaled size, using an
 * affine transform through the base class. The output uses the operation's image type.
 */
package belrorix.editor.workspace.draw.operation;

import belrorix.core.type.Ratio2D;
import belrorix.core.type.Size2D;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ScaleImageOperation extends ImageOperation {

    public ScaleImageOperation(int imageType) {
        super(imageType);
    }

    public BufferedImage apply(BufferedImage bufferImage, Ratio2D ratio) {
        // The buffer takes the scaled size so the scaled content fills it. With a ratio of 0.5,
        // source pixel (200, 100) maps to (100, 50).
        Size2D size = new Size2D(bufferImage.getWidth(), bufferImage.getHeight()).scale(ratio);
        AffineTransform transformation = new AffineTransform();
        transformation.scale(ratio.getWidth(), ratio.getHeight());
        return apply(bufferImage, size, transformation);
    }

}
