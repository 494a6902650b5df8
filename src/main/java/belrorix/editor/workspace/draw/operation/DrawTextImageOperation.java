/*
 * Paints each line of a text block into a new image sized to the text's total width and height.
 * The lines are stacked top to bottom, starting at the text margin, with antialiasing on.
 * Exceptions are printed, and the image is returned even if drawing stopped early.
 */
package belrorix.editor.workspace.draw.operation;

import belrorix.core.type.TextLineProperties;
import belrorix.core.type.TextProperties;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class DrawTextImageOperation extends ImageOperation {

    public DrawTextImageOperation(int imageType) {
        super(imageType);
    }

    public BufferedImage apply(
            TextProperties textProperties,
            Font font,
            Paint color
    ) {
        BufferedImage bufferedImage = createBufferedImage(
                textProperties.getTotalWidth(),
                textProperties.getTotalHeight()
        );

        Graphics2D graphic = bufferedImage.createGraphics();
        try {
            graphic.setFont(font);
            graphic.setPaint(color);
            graphic.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            float x = 0;
            // The y value is advanced by each line's height before drawing, so it is that line's
            // baseline. With a margin of 5 and line heights of 20 and 20, the baselines are 25 and
            // 45.
            float y = (float) textProperties.getMargin();

            for (TextLineProperties line : textProperties.getLinesSizes()) {
                y = (float) (y + line.getHeight());
                // Lines with null text are skipped but still take up their height.
                if (line.getText() != null) {
                    graphic.drawString(line.getText(), x, y);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            graphic.dispose();
        }

        bufferedImage.flush();
        return bufferedImage;
    }

}
