/*
 * Accumulates line measurements into an overall text size: width is the widest line and height the
 * sum of line heights, with the margin added on both sides for the totals.
 */
package belrorix.core.type;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class TextProperties {
    private final Size2D size = new Size2D();
    private final List<TextLineProperties> linesSizes = new ArrayList<>();
    private final double margin;
    private double lineMaxWidth;
    private double lineMaxHeight;

    public TextProperties(double margin) {
        this.margin = margin;
    }

    public double getHeight() {
        return size.getHeight();
    }

    public double getWidth() {
        return size.getWidth();
    }

    public double getTotalHeight() {
        return getHeight() + getMargin() * 2d;
    }

    public double getTotalWidth() {
        return getWidth() + getMargin() * 2d;
    }

    public void addLineSize(TextLineProperties textLineProperties) {
        if (lineMaxWidth < textLineProperties.getWidth())
            lineMaxWidth = textLineProperties.getWidth();

        if (lineMaxHeight < textLineProperties.getHeight())
            lineMaxHeight = textLineProperties.getHeight();

        size.set(lineMaxWidth, size.getHeight() + textLineProperties.getHeight());

        linesSizes.add(textLineProperties);
    }
}
