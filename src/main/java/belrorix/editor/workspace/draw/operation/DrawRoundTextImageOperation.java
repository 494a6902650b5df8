/*
 * Draws the first line of a text, one character at a time, around a circle inscribed in a 1000 by
 * 1000 image. The graphics are moved so the circle's top point is the origin, then shrunk slightly
 * so glyphs stay inside the image. Each character is rotated about the circle's center and drawn
 * centered on its own width, and the transform is reset between characters. Clockwise text hangs
 * inside the rim reading from the start angle onward, while anticlockwise text is turned upright
 * along the lower side, with angles stepping the other way.
 */
package belrorix.editor.workspace.draw.operation;

import belrorix.core.type.Angle;
import belrorix.core.type.CharLineProperties;
import belrorix.core.type.RoundTextDirection;
import belrorix.core.type.TextLineProperties;
import belrorix.core.type.TextProperties;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrawRoundTextImageOperation extends ImageOperation {

    private static final Logger log = LoggerFactory.getLogger(DrawRoundTextImageOperation.class);

    /**
     * Shrinks the circle to 98 percent, which leaves a thin border for glyphs that reach past the
     * rim.
     */
    private static final double BUFFER_SCALE = 0.98;
    private static final double BUFFER_WIDTH = 1000;
    private static final double BUFFER_HEIGHT = 1000;
    private static final double BUFFER_CENTER_X = 500;
    private static final double BUFFER_CENTER_Y = 500;

    public DrawRoundTextImageOperation(int imageType) {
        super(imageType);
    }

    public BufferedImage apply(TextProperties textProperties, Font font, Paint color, RoundTextDirection direction, Angle angleStart, Angle angleStep) {
        TextLineProperties text = getText(textProperties);
        int lineHeight = (int) textProperties.getLineMaxHeight();

        BufferedImage bufferedImage = createBufferedImage(BUFFER_WIDTH, BUFFER_HEIGHT);

        Graphics2D graphic = bufferedImage.createGraphics();
        graphic.setFont(font);
        graphic.setPaint(color);
        graphic.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // Translate to (500, 10) and scale by 0.98: the circle center at (0, 500) lands on (500,
        // 10 + 490), the image center, and the radius becomes 490 pixels.
        graphic.translate(BUFFER_CENTER_X, BUFFER_CENTER_Y * (1 - BUFFER_SCALE));
        graphic.scale(BUFFER_SCALE, BUFFER_SCALE);
        try {
            // Saved after the move and scale so each character can go back to this state and
            // rotations never add up.
            AffineTransform baseTransformation = graphic.getTransform();
            List<CharLineProperties> chars = text.getChars();

            if (direction.equals(RoundTextDirection.CLOCKWISE)) {
                drawClockwise(graphic, baseTransformation, angleStart, angleStep, chars, lineHeight);
            } else {
                drawAnticlockwise(graphic, baseTransformation, angleStart, angleStep, chars);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            graphic.dispose();
        }

        bufferedImage.flush();
        return bufferedImage;
    }

    /**
     * Only the first line is drawn. An empty list gives a default TextLineProperties instead of
     * failing.
     */
    private TextLineProperties getText(TextProperties textProperties) {
        List<TextLineProperties> linesSizes = textProperties.getLinesSizes();
        if (linesSizes.isEmpty()) {
            return new TextLineProperties();
        }
        return linesSizes.get(0);
    }

    /**
     * Java2D rotates positive angles clockwise on screen. A start of 90 gives 0 degrees, so the
     * first character sits at the top, and each next one moves on by angleStep.
     */
    private void drawClockwise(Graphics2D graphic, AffineTransform baseTransformation, Angle startAngle, Angle angleStep, List<CharLineProperties> letters, int lineHeight) {
        double angleRange = startAngle.getValue() - 90;
        for (CharLineProperties letter : letters) {
            double angle = Math.toRadians(angleRange);
            graphic.rotate(angle, 0, BUFFER_CENTER_Y);

            // Baseline lineHeight below the rim, so the glyph's body lies just inside the circle.
            graphic.drawString(letter.getTextChar(), (int) (-letter.getWidth() / 2), lineHeight);

            graphic.setTransform(baseTransformation);

            angleRange += angleStep.getValue();
        }
    }

    private void drawAnticlockwise(Graphics2D graphic, AffineTransform baseTransformation, Angle startAngle, Angle angleStep, List<CharLineProperties> letters) {
        // With a start of 90 the angle is -180. Together with the 180 degree turn, the transform
        // becomes a pure shift of 1000 scaled units down, so the first character stands upright
        // with its baseline on the bottom of the rim.
        double angleRange = -startAngle.getValue() - 90;
        for (CharLineProperties letter : letters) {
            double angle = Math.toRadians(angleRange);
            graphic.rotate(Math.toRadians(180));
            graphic.rotate(angle, 0, -BUFFER_CENTER_Y);

            graphic.drawString(letter.getTextChar(), (int) (-letter.getWidth() / 2), 0);

            graphic.setTransform(baseTransformation);

            // Subtracting the step moves each next character along the lower rim, so the text
            // still reads left to right there.
            angleRange -= angleStep.getValue();
        }
    }

}
