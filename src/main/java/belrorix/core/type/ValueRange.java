/*
 * Maps values linearly between a min and a max and back, clamping both results to the range.
 */
package belrorix.core.type;

import lombok.Getter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ToString
public class ValueRange {

    private static final Logger log = LoggerFactory.getLogger(ValueRange.class);

    @Getter
    private final double min;

    @Getter
    private final double max;

    @Getter
    private final double range;

    public ValueRange(double min, double max) {
        this.min = min;
        this.max = max;
        range = this.max - this.min;
    }

    public double countRate(double value) {
        // Min 10, max 20: value 15 gives 0.5, value 25 clamps to 1, value 5 to 0.
        double result = (value - min) / range;
        if (result <= 0) {
            return 0;
        } else if (result >= 1) {
            return 1;
        }
        return result;
    }

    public double countValue(double rate) {
        // Min 10, max 20: rate 0.25 gives 12.5, rate 2 clamps to 20.
        double result = min + rate * range;
        if (result <= min) {
            return min;
        } else if (result >= max) {
            return max;
        }
        return result;
    }

}
