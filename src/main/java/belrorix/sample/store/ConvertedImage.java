package belrorix.sample.store;

import java.awt.image.BufferedImage;

import lombok.Data;

/**
 * A thumbnail with the archive path and the ImageIO format it is written in.
 */
@Data
public class ConvertedImage {
    private String path;
    private BufferedImage bufferedImage;
    private String type;
}
