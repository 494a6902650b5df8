/*
 * Measures text with AWT fonts and turns it into a TextProperties layout. The text is split on
 * newlines, and each line is measured from glyph vectors under a render context taken from a small
 * off-screen image. Each line is stored with its own width but the tallest line's height, followed
 * by a spacer, with a thin gap before each line after the first. Separate helpers measure text
 * through a JavaFX Text node and build AWT fonts.
 */
package belrorix.core.type;

import com.google.common.collect.Lists;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javafx.geometry.Bounds;
import javafx.scene.text.Text;

import org.apache.logging.log4j.util.Strings;

public class TextUtil {

    private static final int MINIMAL_FONT_SIZE = 16;

    public static TextProperties buildTextProperties(String text, Font font) {
        List<String> textLines = splitTextLines(text);
        // Only text made solely of newlines, such as "\n\n", splits into no elements, because
        // split drops trailing empty strings; an empty string still yields one empty line.
        if (textLines.size() <= 0) {
            return new TextProperties(0);
        }


        FontRenderContext renderContext = buildFontRenderContext();

        // Margin and gap both scale with the integer point size divided as doubles: a 24-point
        // font gives 2.4.
        double marginSize = font.getSize() / 10.;
        TextProperties textProperties = new TextProperties(marginSize);
        // Computed once over all lines so every text entry shares one height.
        double maxHeight = findTextLineMaxHeight(font, textLines, renderContext);
        double interLineHeight = font.getSize() / 10.;
        boolean first = true;
        for (String textLine : textLines) {
            if (!first) {
                textProperties.addLineSize(createTextLine(null, 1., interLineHeight, font, renderContext));
            }
            Rectangle visualBounds = buildTextVisualBounds(font, textLine, renderContext);
            textProperties.addLineSize(createTextLine(textLine, visualBounds.getWidth(), maxHeight, font, renderContext));
            // Spacer after every line, the last included, at a fifth of the maximum height. Two
            // lines give five entries: line, spacer, gap, line, spacer.
            textProperties.addLineSize(createTextLine(null, 1., maxHeight / 5, font, renderContext));
            if (first) {
                first = false;
            }
        }
        return textProperties;
    }

    private static TextLineProperties createTextLine(String text, double width, double height, Font font, FontRenderContext renderContext) {
        List<CharLineProperties> charLine = buildCharsLineProperties(font, text, renderContext);
        return new TextLineProperties(text, width, height, charLine);
    }

    private static List<CharLineProperties> buildCharsLineProperties(Font font, String text, FontRenderContext renderContext) {
        // Null, empty or whitespace-only text, which covers every spacer and gap entry, gets no
        // character entries.
        if (Strings.isBlank(text)) {
            return Collections.emptyList();
        }

        return splitTextLine(text).stream()
            .map(textChar -> createCharLineProperties(font, textChar, renderContext))
            .collect(Collectors.toList());
    }

    private static CharLineProperties createCharLineProperties(Font font, String textChar, FontRenderContext renderContext) {
        Rectangle rectangle = buildTextVisualBounds(font, textChar, renderContext);
        return new CharLineProperties(textChar, rectangle.getWidth(), rectangle.getHeight());
    }

    private static Rectangle buildTextVisualBounds(Font font, String textLine, FontRenderContext renderContext) {
        // Visual bounds cover the drawn glyph outlines, and getBounds rounds outward to the
        // smallest enclosing integer rectangle, so all widths and heights here are whole numbers.
        GlyphVector glyphVector = font.createGlyphVector(renderContext, textLine);
        return glyphVector.getVisualBounds().getBounds();
    }

    /**
     * split("") yields one string per char: "ab" gives ["a", "b"], while an empty string gives
     * [""].
     */
    public static List<String> splitTextLine(String text) {
        return Lists.newArrayList(text.split(""));
    }

    /**
     * Inner empty lines are kept, trailing ones dropped: "a\n\nb" gives ["a", "", "b"], "a\n"
     * gives ["a"].
     */
    public static List<String> splitTextLines(String text) {
        return Lists.newArrayList(text.split("\n"));
    }

    public static Bounds buildTextBound(javafx.scene.text.Font font, String text) {
        Text textBuffer = new Text();
        textBuffer.setFont(font);
        textBuffer.setText(text);

        return textBuffer.getLayoutBounds();
    }

    public static Size2D buildTextBoundSize(javafx.scene.text.Font font, String text) {
        Bounds bounds = buildTextBound(font, text);
        return new Size2D(bounds.getWidth(), bounds.getHeight());
    }

    private static double findTextLineMaxHeight(Font font, List<String> textLines, FontRenderContext renderContext) {
        return textLines.stream()
            .mapToDouble(textLine -> buildTextVisualBounds(font, textLine, renderContext).getHeight())
            .max()
            .orElse(0.);
    }

    private static double findTextLineMaxWidth(Font font, List<String> textLines, FontRenderContext renderContext) {
        return textLines.stream()
            .mapToDouble(textLine -> buildTextVisualBounds(font, textLine, renderContext).getWidth())
            .max()
            .orElse(0.);
    }

    private static Graphics2D buildGraphic2D() {
        BufferedImage buffer = new BufferedImage(MINIMAL_FONT_SIZE, MINIMAL_FONT_SIZE, BufferedImage.TYPE_INT_ARGB);
        return buffer.createGraphics();
    }

    private static FontRenderContext buildFontRenderContext() {
        return buildGraphic2D().getFontRenderContext();
    }

    public static Font buildAwtFont(double fontSize, String fontFamily, boolean isFontBold, boolean isFontItalic) {
        // Style follows AWT's bit values, bold 1 and italic 2, so bold italic gives 3; the size is
        // truncated, 12.7 becoming 12.
        int fontStyle = 0;
        if (isFontBold) {
            fontStyle++;
        }
        if (isFontItalic) {
            fontStyle += 2;
        }
        return new Font(fontFamily, fontStyle, (int) fontSize);
    }

    public static Font buildAwtFont(javafx.scene.text.Font font) {
        // Bold and italic are dropped, so the result is always plain, with the size truncated to
        // an int.
        return buildAwtFont(font.getSize(), font.getFamily(), false, false);
    }

}
