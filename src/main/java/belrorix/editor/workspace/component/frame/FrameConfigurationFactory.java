/*
 * Builds frame configurations. For a template frame, it loads the edit image, scales it to the
 * page's displayed size by the image-to-page ratio and centres it on the page. The result is
 * wrapped as a base image configuration. Saved property maps are passed straight through to
 * ConfigurationFactory.
 */
package belrorix.editor.workspace.component.frame;

import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.Size2D;
import belrorix.editor.context.Context;
import belrorix.editor.template.Frame;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.ConfigurationFactory;

import java.util.Map;
import java.util.Optional;

import javafx.scene.image.Image;

class FrameConfigurationFactory {

    private final ConfigurationFactory configurationFactory = new ConfigurationFactory();

    Optional<BaseImageComponentConfigurationContainer> createFrameConfiguration(Frame frame, Position2D pageOffset, Size2D pageSize, Size2D pageOriginalSize) {
        // The map runs only when the edit image loads; otherwise an empty Optional is returned and
        // no configuration is built.
        return getImage(frame.getFile().getEditPath()).map((image) -> {

            Size2D size = getImageProportionalSize(pageOriginalSize, pageSize, image);

            ComponentConfiguration componentConfiguration = new ComponentConfiguration();
            componentConfiguration.init(size.getWidth(), image.getWidth(), image.getHeight());
            // Centring: with page offset (10, 20), page size 800x600 and frame size 700x500, the
            // deltas are 100 and 100, so the offset is (60, 70).
            double widthDelta = pageSize.getWidth() - size.getWidth();
            double heightDelta = pageSize.getHeight() - size.getHeight();
            componentConfiguration.setOffset(new Position2D(pageOffset.getX() + widthDelta / 2, pageOffset.getY() + heightDelta / 2));
            // The frame's name is passed for both of the first two arguments.
            return configurationFactory.buildBaseImageConfiguration(frame.getName(), frame.getName(), frame.getFile(), componentConfiguration);

        });
    }

    private static Optional<Image> getImage(String filePath) {
        return Context.getResource().getJavaFxImage(filePath);
    }

    /**
     * Per-axis ratio from countEdgeRatio between the image and the page's original size,
     * multiplied onto the page's displayed size so the frame keeps its share of the page at any
     * zoom.
     */
    private Size2D getImageProportionalSize(Size2D pageOriginalSize, Size2D pageSize, Image image) {
        Size2D imageSize = new Size2D(image.getWidth(), image.getHeight());
        Ratio2D imageEdgeRatio = imageSize.countEdgeRatio(pageOriginalSize);
        double sizeWidth = pageSize.getWidth() * imageEdgeRatio.getWidth();
        double sizeHeight = pageSize.getHeight() * imageEdgeRatio.getHeight();
        return new Size2D(sizeWidth, sizeHeight);
    }

    BaseImageComponentConfigurationContainer buildBaseImageConfigurationContainer(Map<String, Object> mainProperties,
            Map<String, Object> componentProperties, Map<String, Object> configurationProperties) {
        return configurationFactory.buildBaseImageConfigurationContainer(mainProperties, componentProperties, configurationProperties);
    }

}
