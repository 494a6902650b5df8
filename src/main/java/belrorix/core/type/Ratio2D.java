/*
 * Holds a mutable pair of width and height ratios; the one-argument constructor gives both the
 * same value, and set replaces both together.
 */
package belrorix.core.type;

import lombok.Getter;
import lombok.ToString;

/**
 * Width and height ratio, shaped like Size2D.
 */
@ToString
public class Ratio2D {
    @Getter private double width;
    @Getter private double height;

    public Ratio2D(double ratio) {
        this(ratio, ratio);
    }

    public Ratio2D(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void set(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
