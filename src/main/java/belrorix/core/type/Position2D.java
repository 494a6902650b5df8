/*
 * Mutable 2D point whose move, moveBack, scale and validate return new points instead of changing
 * this one; only set modifies it in place.
 */
package belrorix.core.type;

import lombok.Getter;
import lombok.ToString;

@ToString
public class Position2D {
    @Getter private double x;
    @Getter private double y;

    public Position2D() {
        this(0d, 0d);
    }

    public Position2D(double position) {
        this(position, position);
    }

    public Position2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Position2D(Position2D position) {
        this(position.getX(), position.getY());
    }

    public void set(double newX, double newY) {
        x = newX;
        y = newY;
    }

    public Position2D move(Position2D offset) {
        return move(offset.getX(), offset.getY());
    }

    public Position2D move(double moveX, double moveY) {
        return new Position2D(x + moveX, y + moveY);
    }

    public Position2D moveBack(Position2D offset) {
        return moveBack(offset.getX(), offset.getY());
    }

    public Position2D moveBack(double moveX, double moveY) {
        return move(-moveX, -moveY);
    }

    /**
     * Clamps a copy into the parent rectangle: parentOffset bounds the top-left, and parentOffset
     * plus parentSize minus size bounds the far edge. With offset (10,10), parent 100x50 and size
     * 20x20, point (5,45) becomes (10,40). A null parentOffset returns the copy unchanged and a
     * null parentSize applies only the lower bound; when size exceeds the parent, the upper bound
     * is applied last and wins.
     */
    public Position2D validate(Size2D size, Position2D parentOffset, Size2D parentSize) {
        final Position2D newOffset = new Position2D(this);

        if (parentOffset == null)
            return newOffset;

        double minX = parentOffset.getX();
        if (newOffset.getX() < minX)
            newOffset.x = minX;

        double minY = parentOffset.getY();
        if (newOffset.getY() < minY)
            newOffset.y = minY;

        if (parentSize == null)
            return newOffset;

        double maxX = minX + parentSize.getWidth() - size.getWidth();
        if (newOffset.getX() > maxX)
            newOffset.x = maxX;

        double maxY = minY + parentSize.getHeight() - size.getHeight();
        if (newOffset.getY() > maxY)
            newOffset.y = maxY;

        return newOffset;
    }

    public Position2D scale(Ratio2D ratio) {
        final double scaledX = x * ratio.getWidth();
        final double scaledY = y * ratio.getHeight();

        return new Position2D(scaledX, scaledY);
    }
}
