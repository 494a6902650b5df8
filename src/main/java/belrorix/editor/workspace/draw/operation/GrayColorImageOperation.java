/*
 * Converts an image to the gray color space with ColorConvertOp, which returns a new image. The
 * result's type comes from the conversion, not from the base class's imageType.
 */
package belrorix.editor.workspace.draw.operation;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;

public class GrayColorImageOperation extends ImageOperation {

    public BufferedImage apply(BufferedImage bufferImage) {
        ColorSpace colorSpace = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        BufferedImageOp colorConvertOp = new ColorConvertOp(colorSpace, null);
        return colorConvertOp.filter(bufferImage, null);
    }

}
