package belrorix.editor.workspace.component.icon;

import belrorix.core.type.Position2D;
import belrorix.core.type.Size2D;
import belrorix.editor.context.Context;
import belrorix.editor.template.Icon;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.ConfigurationFactory;

import java.util.Map;
import java.util.Optional;

import javafx.scene.image.Image;

/**
 * Icon configuration factory.
 */
class IconConfigurationFactory {

  private final ConfigurationFactory configurationFactory = new ConfigurationFactory();
  
  /**
   * Returns the unaltered configuration associated with the given properties.
   * @param configurationProperties The base image configuration properties
   * @return The corresponding configuration
   */
  BaseImageComponentConfigurationContainer buildBaseImageConfigurationContainer(Map<String, Object> mainProperties,
      Map<String, Object> componentProperties,
      Map<String, Object> configurationProperties) {
    return configurationFactory
            .buildBaseImageConfigurationContainer(mainProperties, 
                                                  componentProperties, 
                                                  configurationProperties);
  }
  
  /**
   * Returns the configuration associated with the given {@link Icon}.
   * 
   * <p>The component size is a quarter of the page width, and the component
   * is centered in the page, relative to the page offset.
   * 
   * @param name The name of the configuration
   * @param label The label of the configuration
   * @param icon The icon of the configuration
   * @param pageOffset The offset of the parent page component
   * @param pageSize The size of the parent page component
   * 
   * @return The corresponding configuration, empty if the icon image can't be loaded
   */
  Optional<BaseImageComponentConfigurationContainer> createIconConfiguration(String name,
                                                                             String label,
                                                                             Icon icon,
                                                                             Position2D pageOffset,
                                                                             Size2D pageSize) {
    // Only the edit path is loaded, and only to read the image's width and height. If loading
    // fails, the whole result is empty.
    final String filePath = icon.getFile().getEditPath();
    return getImage(filePath)
        .map(i -> {
          // The target size is a quarter of the page width. For example, a page 800 wide gives
          // 200, whatever the icon's own size.
          final double componentSize = pageSize.getWidth() / 4.0;
          
          final ComponentConfiguration componentConfiguration =  new ComponentConfiguration();
          // The loaded image's natural width and height are passed alongside the target size.
          componentConfiguration.init(componentSize, 
                                      i.getWidth(), 
                                      i.getHeight());
          // The icon is centered against the page size first and then shifted by the page offset.
          // The order matters: without the move it would be centered at the view origin, not over
          // the page.
          final Position2D offset = componentConfiguration.getScaledSize().centerInView(pageSize);
          componentConfiguration.setOffset(offset.move(pageOffset));
           
          // The configuration keeps the icon's file, not the loaded image, which served only for
          // its dimensions.
          return configurationFactory.buildBaseImageConfiguration(name, 
                                                                  label, 
                                                                  icon.getFile(), 
                                                                  componentConfiguration);
        });
  }
  
  /**
   * Empty when the resource cannot provide the image.
   */
  private Optional<Image> getImage(String filePath) {
    return Context.getResource().getJavaFxImage(filePath);
  }

}
