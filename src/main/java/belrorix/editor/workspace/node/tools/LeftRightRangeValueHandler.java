/*
 * Converts between a value range and a horizontal pixel track running left to right.
 * updatePosition must run first to set the track start, end and length from the owner's position
 * and width.
 */
package belrorix.editor.workspace.node.tools;

import belrorix.core.type.ValueRange;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class LeftRightRangeValueHandler {
    private final double positionRangeMargin;
    private final ValueRange valueRange;

    private double positionStart = 0;
    private double positionEnd = 1;
    private double positionRange = 1;

    public LeftRightRangeValueHandler(final double valueMin, final double valueMax, final double positionRangeMargin) {
        this.valueRange = new ValueRange(valueMin, valueMax);
        this.positionRangeMargin = positionRangeMargin;
    }

    /**
     * Example with globalPosition 100, fullSize 200 and margin 20: the length is 200 - 60 = 140,
     * start is 120 and end is 260.
     */
    public void updatePosition(final double globalPosition, final double fullSize) {
        positionRange = fullSize - positionRangeMargin - positionRangeMargin - positionRangeMargin;
        positionStart = globalPosition + positionRangeMargin;
        positionEnd = positionStart + positionRange;
    }

    /**
     * Returns an offset from the component origin. Rate 0.5 gives 20 + 70 = 90.
     */
    public double countPositionForRate(final double rate) {
        return positionRangeMargin + positionRange * rate;
    }

    /**
     * With the example track, position 190 gives rate (190 - 120) / 140 = 0.5 before ValueRange
     * maps it to a value.
     */
    public double countValueForPosition(final double globalPosition) {
        final double rate = (globalPosition - positionStart) / positionRange;
        return valueRange.countValue(rate);
    }

    /**
     * Returns the distance from the given position back to the track start, which is negative when
     * the position lies to the right of it.
     */
    public double countPosition(final double globalPosition) {
        return positionStart - globalPosition;
    }

    public double countValueRate(final double value) {
        return valueRange.countRate(value);
    }

    /**
     * Treats value as a pixel offset from start, clamped to [start, end]. Offset 200 gives 320,
     * which is clamped to 260.
     */
    public double countPositionInRange(final double value) {
        double newPosition = positionStart + value;
        if (newPosition <= positionStart) return positionStart;
        if (newPosition >= positionEnd) return positionEnd;
        return newPosition;
    }
}
