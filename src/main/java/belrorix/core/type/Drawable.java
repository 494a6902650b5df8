/*
 * Paints onto a Graphics2D relative to a parent offset and size, a ratio and a Quality level.
 */
package belrorix.core.type;

import java.awt.Graphics2D;

public interface Drawable {
    void draw(Graphics2D graphics2D, Position2D parentOffset, Size2D parentSize, Ratio2D totalRatio, Quality quality);

    enum Quality {
        LOW,
        HEIGHT,
    }
}
