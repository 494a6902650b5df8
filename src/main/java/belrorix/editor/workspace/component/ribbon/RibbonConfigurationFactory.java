/*
 * Turns ribbon data into image component configurations. Saved properties go straight to the
 * shared configuration factory. A template ribbon is instead loaded as an image from its edit
 * path, scaled from the page's original size to its shown size, and centred across the page width
 * at a scaled vertical offset. If the image cannot be loaded, the result is empty and nothing is
 * built.
 */
package belrorix.editor.workspace.component.ribbon;

import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.Size2D;
import belrorix.editor.context.Context;
import belrorix.editor.template.Ribbon;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.ConfigurationFactory;

import java.util.Map;
import java.util.Optional;

import javafx.scene.image.Image;

class RibbonConfigurationFactory {

    private final ConfigurationFactory configurationFactory;

    RibbonConfigurationFactory() {
        this.configurationFactory = new ConfigurationFactory();
    }

    BaseImageComponentConfigurationContainer createRibbonConfiguration(Map<String, Object> mainProperties,
                                                                       Map<String, Object> componentProperties,
                                                                       Map<String, Object> configurationProperties) {
        return configurationFactory.buildBaseImageConfigurationContainer(
                mainProperties,
                componentProperties,
                configurationProperties
        );
    }

    /**
     * Only the y part of the scaled ribbon offset takes effect: vertically the ribbon sits at the
     * page top plus that value, while horizontally it is centred on the page.
     */
    Optional<BaseImageComponentConfigurationContainer> createRibbonConfiguration(Ribbon ribbon, Position2D pageOffset, Size2D pageSize, Size2D pageOriginalSize) {
        return getImage(ribbon.getFile().getEditPath()).map(image -> {
            Size2D size = getImageProportionalSize(pageOriginalSize, pageSize, image);
            Position2D offset = getImageProportionalOffset(pageOriginalSize, pageSize, ribbon.getOffset());
            ComponentConfiguration componentConfiguration = new ComponentConfiguration();
            componentConfiguration.init(size.getWidth(),
                    image.getWidth(),
                    image.getHeight()
            );
            // Half the leftover width goes on each side; for a page 400 wide at x 20 and a ribbon
            // 300 wide, the delta is 100 and the ribbon starts at x 70.
            double widthDelta = pageSize.getWidth() - size.getWidth();
            componentConfiguration.setOffset(
                    new Position2D(
                            pageOffset.getX() + (widthDelta / 2),
                            pageOffset.getY() + offset.getY()
                    )
            );
            // The ribbon's name is passed for both name arguments.
            return configurationFactory.buildBaseImageConfiguration(
                    ribbon.getName(),
                    ribbon.getName(),
                    ribbon.getFile(),
                    componentConfiguration
            );
        });
    }

    /**
     * Scales a template offset by the edge ratio between the shown and original page size,
     * treating each axis on its own.
     */
    private Position2D getImageProportionalOffset(Size2D pageOriginalSize, Size2D pageSize, Position2D componentOffset) {
        Ratio2D imageEdgeRatio = pageSize.countEdgeRatio(pageOriginalSize);
        double x = componentOffset.getX() * imageEdgeRatio.getWidth();
        double y = componentOffset.getY() * imageEdgeRatio.getHeight();
        return new Position2D(x, y);
    }

    /**
     * Loads through the shared context resource; an empty result here makes the whole ribbon
     * configuration empty.
     */
    private Optional<Image> getImage(String filePath) {
        return Context.getResource().getJavaFxImage(filePath);
    }

    /**
     * Scales the shown page size by the edge ratio between the image's pixel size and the page's
     * original size, width and height separately.
     */
    private Size2D getImageProportionalSize(Size2D pageOriginalSize, Size2D pageSize, Image image) {
        Size2D imageSize = new Size2D(image.getWidth(), image.getHeight());
        Ratio2D imageEdgeRatio = imageSize.countEdgeRatio(pageOriginalSize);
        double sizeWidth = pageSize.getWidth() * imageEdgeRatio.getWidth();
        double sizeHeight = pageSize.getHeight() * imageEdgeRatio.getHeight();
        return new Size2D(sizeWidth, sizeHeight);
    }
}
