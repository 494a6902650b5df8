/*
 * Resizes an image to a given width and height through getScaledInstance. The scaled instance is
 * then copied into a new image of the operation's type, and the source is flushed.
 */
package belrorix.editor.workspace.draw.operation;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ResizeImageOperation extends ImageOperation {

    public ResizeImageOperation(int imageType) {
        super(imageType);
    }

    public BufferedImage apply(BufferedImage bufferImage, double newWidth, double newHeight)  {
        // The target size is truncated to ints, and the new buffer's size is read back from the
        // scaled instance.
        Image newImageBuffer = bufferImage.getScaledInstance((int) newWidth, (int) newHeight, 0);
        BufferedImage bufferedImage = createBufferedImage(
                newImageBuffer.getWidth(null),
                newImageBuffer.getHeight(null)
        );
        drawImage(newImageBuffer, null, bufferedImage);
        bufferImage.flush();
        return bufferedImage;
    }

}
