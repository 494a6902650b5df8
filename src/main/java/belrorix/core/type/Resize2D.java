/*
 * Maps points and heights from an old rectangle to a new one; the default instance, with zero
 * offsets and unit sizes, maps everything to itself.
 */
package belrorix.core.type;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class Resize2D {
    private Position2D oldOffset = new Position2D();
    private Size2D oldSize = new Size2D(1);
    private Position2D newOffset = new Position2D();
    private Size2D newSize = new Size2D(1);

    public Resize2D() {
    }

    public Resize2D(Position2D oldOffset, Size2D oldSize, Position2D newOffset, Size2D newSize) {
        this.oldOffset = oldOffset;
        this.oldSize = oldSize;
        this.newOffset = newOffset;
        this.newSize = newSize;
    }

    /**
     * Shifts by the old offset, scales by newSize over oldSize per axis, then adds the new offset:
     * old (0,0) 100x100 and new (10,20) 200x50 take (50,50) to (110,45).
     */
    public Position2D transformPosition(Position2D position2D) {
        final Ratio2D ratio = getEdgeRatio();

        final double x = (position2D.getX() - getOldOffset().getX()) * ratio.getWidth() + getNewOffset().getX();
         final double y = (position2D.getY() - getOldOffset().getY()) * ratio.getHeight() + getNewOffset().getY();

        return new Position2D(x, y);
    }

    public double transformParameterHeight(double parameter) {
        final Ratio2D ratio = getEdgeRatio();

        return parameter * ratio.getHeight();
    }

    public Ratio2D getEdgeRatio() {
        return getNewSize().countEdgeRatio(getOldSize());
    }
}
