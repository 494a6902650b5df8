/*
 * Holds the geometry of a placed component: original size, scaled size, offset, a height-to-width
 * ratio and an additional ratio. init derives a scaled size at a given width that keeps the
 * original aspect, and the setSize methods resize through that ratio. getConfiguration writes flat
 * dotted keys such as "offset.x" through ConfigurationUtil, while applyConfiguration reads a
 * nested map per key such as "offset" holding "x" and "y".
 */
package belrorix.editor.workspace.configuration;

import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.Size2D;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@SuppressWarnings("Duplicates")
@Getter
@Setter
public class ComponentConfiguration implements Configuration {
    public static final int DEFAULT_SIZE = 50;

    private final ConfigurationUtil configurationUtil = new ConfigurationUtil();

    private double rotate;

    // width, height
    private Size2D originalSize = new Size2D();
    private Size2D scaledSize = new Size2D();

    // x, y
    private Position2D offset = new Position2D();

    // width, height
    private Ratio2D ratio = new Ratio2D(1.0);

    // width, height
    private Ratio2D additionalRatio = new Ratio2D(1.0);

    /**
     * Example with defaultSize 50 and original 200x100: the width ratio is 4, the height is 25,
     * the scaled size is 50x25 and the ratio is 1.0 by 0.5. Zero widths are not checked, so they
     * give Infinity or NaN rather than an exception.
     */
    public void init(double defaultSize, double originalWidth, double originalHeight) {
        originalSize.set(originalWidth, originalHeight);
        double calculatedWidthRatio = originalWidth / defaultSize;
        double calculatedHeight = originalHeight / calculatedWidthRatio;
        scaledSize.set(defaultSize, calculatedHeight);
        ratio.set(1.0, calculatedHeight / defaultSize);
    }

    /**
     * Keeps the current aspect: with a ratio height of 0.5, a width of 100 gives 100x50.
     */
    public void setSize(double width) {
        scaledSize.set(width, ratio.getHeight() * width);
    }

    /**
     * Replaces the ratio with the given size's own aspect, so later calls to setSize(double) keep
     * this shape; a zero width gives Infinity or NaN.
     */
    public void setSize(Size2D size) {
        scaledSize.set(size.getWidth(), size.getHeight());
        ratio.set(1.0, size.getHeight() / size.getWidth());
    }

    public Size2D getScaledSize() {
        return scaledSize;
    }

    public int getOrientation() {
        return getOriginalSize().getOrientation();
    }

    @Override
    public Map<String, String> getConfiguration() {
        Map<String, String> configuration = new HashMap<>();
        configuration = configurationUtil.putSize2D(configuration, "originalSize", originalSize);
        configuration = configurationUtil.putSize2D(configuration, "scaledSize", scaledSize);
        configuration = configurationUtil.putPosition2D(configuration, "offset", offset);
        configuration = configurationUtil.putRatio2D(configuration, "ratio", ratio);
        configuration = configurationUtil.putRatio2D(configuration, "additionalRatio", additionalRatio);
        return configuration;
    }

    /**
     * Each field is replaced with a new object: a missing key resets it to a fresh default rather
     * than keeping its current value.
     */
    @Override
    public void applyConfiguration(Map<String, Object> configuration) {
        originalSize = configurationUtil.extractSize2D(configuration, "originalSize", new Size2D());
        scaledSize = configurationUtil.extractSize2D(configuration, "scaledSize", new Size2D());
        offset = configurationUtil.extractPosition2D(configuration, "offset", new Position2D());
        ratio = configurationUtil.extractRatio2D(configuration, "ratio", new Ratio2D(1.0));
        additionalRatio = configurationUtil.extractRatio2D(configuration, "additionalRatio", new Ratio2D(1.0));
    }
}
