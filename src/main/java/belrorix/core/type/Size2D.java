/*
 * Mutable width and height with helpers for aspect ratio, fitting and centering in a view,
 * per-axis ratios and scaling; transforms return new instances. A side of zero or less makes the
 * size empty, and empty sizes give ratio 0 and empty fit results.
 */
package belrorix.core.type;

import lombok.Getter;
import lombok.ToString;

@ToString
public class Size2D {
    @Getter private double width;
    @Getter private double height;

    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;

    public Size2D() {
        this(0);
    }

    public Size2D(double size) {
        this(size, size);
    }

    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size2D(Size2D size) {
        this(size.getWidth(), size.getHeight());
    }

    public void set(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public double getRatio() {
        if (isEmpty())
            return 0d;

        return width / height;
    }

    /**
     * Shrinks the resizeToView result back inside the view: 800x400 exceeds width 300, so it
     * becomes 300x150; in a 400x300 view the first result, 400x200, already fits.
     */
    public Size2D fitToView(Size2D viewSize) {
        if (isEmpty())
            return new Size2D();

        final Size2D newSize = resizeToView(viewSize);
        double newWidth = newSize.getWidth();
        double newHeight = newSize.getHeight();
        final double originalRatio = getRatio();

        if (viewSize.getWidth() < newWidth) {
            newWidth = viewSize.getWidth();
            newHeight = viewSize.getWidth() / originalRatio;
        }
        else if (viewSize.getHeight() < newHeight) {
            newWidth = viewSize.getHeight() * originalRatio;
            newHeight = viewSize.getHeight();
        }

        return new Size2D(newWidth, newHeight);
    }

    /**
     * Keeps one view side and derives the other from this size's ratio: a view with ratio below 1,
     * empty views included, keeps its height, otherwise its width. For 200x100 in a 300x400 view
     * the result is 800x400, which can overflow the view.
     */
    public Size2D resizeToView(Size2D viewSize) {
        if (isEmpty())
            return new Size2D();

        final Size2D resultSize = new Size2D(viewSize);

        final double originalRatio = getRatio();
        final double viewRatio = viewSize.getRatio();

        if (viewRatio < 1d) {
            resultSize.width = viewSize.getHeight() * originalRatio;
        }
        else {
            resultSize.height = viewSize.getWidth() / originalRatio;
        }

        return resultSize;
    }

    /**
     * An axis where this size is not smaller than the view stays at 0; for example, 300x150 in
     * 300x400 gives (0,125).
     */
    public Position2D centerInView(Size2D viewSize) {
        double newX = 0;
        double newY = 0;

        if (height < viewSize.getHeight()) {
            newY = (viewSize.getHeight() - height) / 2d;
        }

        if (width < viewSize.getWidth()) {
            newX = (viewSize.getWidth() - width) / 2d;
        }

        return new Position2D(newX, newY);
    }

    /**
     * Per-axis ratio of this size to imageSize; if either is empty the result is built from 1
     * instead, avoiding division by zero.
     */
    public Ratio2D countEdgeRatio(Size2D imageSize) {
        if (isEmpty() || imageSize.isEmpty())
            return new Ratio2D(1);

        final double ratioWidth = width / imageSize.getWidth();
        final double ratioHeight = height / imageSize.getHeight();

        return new Ratio2D(ratioWidth, ratioHeight);
    }

    /**
     * Square and empty sizes count as PORTRAIT, since only a ratio above 1 is LANDSCAPE.
     */
    public int getOrientation() {
        return getRatio() > 1d ? LANDSCAPE : PORTRAIT;
    }

    public Size2D scale(double rate) {
        return scale(rate, rate);
    }

    public Size2D scale(Ratio2D ratio) {
        return scale(ratio.getWidth(), ratio.getHeight());
    }

    public Size2D scale(double rateWidth, double rateHeight) {
        final double scaledWidth = width * rateWidth;
        final double scaledHeight = height * rateHeight;

        return new Size2D(scaledWidth, scaledHeight);
    }

    public Size2D resize(double sizeWidth, double sizeHeight) {
        return new Size2D(width + sizeWidth, height + sizeHeight);
    }
}
