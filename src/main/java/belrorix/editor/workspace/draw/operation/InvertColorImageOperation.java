package belrorix.editor.workspace.draw.operation;

import java.awt.image.BufferedImage;
import java.awt.image.LookupOp;
import java.awt.image.ByteLookupTable;

/**
 * Inverts the colour channels. filter with a null destination creates a new image
 * and leaves the source unchanged.
 */
public class InvertColorImageOperation extends ImageOperation {

    public BufferedImage apply(BufferedImage bufferImage) {
        byte[] invert = new byte[256];
        for (int i = 0; i < 256; i++) {
            invert[i] = (byte) (255 - i);
        }
        // One table for each colour channel, so alpha is left as it is.
        LookupOp lookupOp = new LookupOp(new ByteLookupTable(0, new byte[][]{invert, invert, invert}), null);
        return lookupOp.filter(bufferImage, null);
    }

}
