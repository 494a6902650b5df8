/*
 * Converts between a value range and a vertical pixel track whose low values sit at the bottom.
 * updatePosition must run before the other conversions. Until then the track defaults to start 0,
 * end 1 and length 1.
 */
package belrorix.editor.workspace.node.tools;

import belrorix.core.type.ValueRange;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class DownUpRangeValueHandler {
    private final double positionRangeMargin;
    private final ValueRange valueRange;

    private double positionStart = 0;
    private double positionEnd = 1;
    private double positionRange = 1;

    public DownUpRangeValueHandler(final double valueMin, final double valueMax, final double positionRangeMargin) {
        this.valueRange = new ValueRange(valueMin, valueMax);
        this.positionRangeMargin = positionRangeMargin;
    }

    /**
     * Example with globalPosition 50, fullSize 200 and margin 20: the length is 200 - 60 = 140,
     * start (bottom) is 210 and end (top) is 70.
     */
    public void updatePosition(final double globalPosition, final double fullSize) {
        positionRange = fullSize - positionRangeMargin - positionRangeMargin - positionRangeMargin;
        positionStart = globalPosition + positionRangeMargin + positionRange;
        positionEnd = globalPosition + positionRangeMargin;
    }

    /**
     * Returns an offset from the component origin, not an absolute position. The rate already
     * comes inverted from countValueRate, so rate 0 (the maximum value) gives the top, at margin.
     */
    public double countPositionForRate(final double valueRate) {
        return positionRangeMargin + positionRange * valueRate;
    }

    /**
     * With the example track, position 140 gives rate 1 - 70/140 = 0.5.
     */
    public double countValueForPosition(final double position) {
        final double rate = 1 - (position - positionEnd) / positionRange;
        return valueRange.countValue(rate);
    }

    public double countPosition(final double position) {
        return positionRange - (position - positionEnd);
    }

    public double countValueRate(final double value) {
        return 1 - valueRange.countRate(value);
    }

    /**
     * Places the point value pixels above the bottom, clamped to [end, start]. Value 0 or less
     * gives the bottom, 210 in the example.
     */
    public double countPositionInRange(final double value) {
        double newPosition = positionStart - value;
        if (newPosition >= positionStart) return positionStart;
        if (newPosition <= positionEnd) return positionEnd;
        return newPosition;
    }
}
