/*
 * Resizes an image to a given width and keeps its aspect ratio. The height is derived from that
 * width, the image is scaled with getScaledInstance, and the result is copied into a new image of
 * the operation's type.
 */
package belrorix.editor.workspace.draw.operation;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ResizeWidthImageOperation extends ImageOperation {

    public ResizeWidthImageOperation(int imageType) {
        super(imageType);
    }

    public BufferedImage apply(BufferedImage bufferImage, double newWidth)  {
        // A 400 by 300 image gives a ratio of about 1.333, so a new width of 200 gives a rounded
        // height of 150.
        float ratio = (float) bufferImage.getWidth() / (float) bufferImage.getHeight();
        int newHeight = (int) Math.round(newWidth / ratio);
        Image thumbnailImage = bufferImage.getScaledInstance((int) newWidth, newHeight, 0);
        BufferedImage bufferedImage = createBufferedImage(
                thumbnailImage.getWidth(null),
                thumbnailImage.getHeight(null)
        );
        drawImage(thumbnailImage, null, bufferedImage);
        bufferImage.flush();
        return bufferedImage;
    }

}
