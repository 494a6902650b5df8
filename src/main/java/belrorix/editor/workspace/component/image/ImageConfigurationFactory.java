package belrorix.editor.workspace.component.image;

import belrorix.core.type.Position2D;
import belrorix.core.type.Size2D;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;
import belrorix.editor.workspace.configuration.BaseImageConfiguration;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.ConfigurationFactory;
import belrorix.editor.workspace.configuration.MainConfiguration;

import java.util.Map;

import javafx.scene.image.Image;

/**
 * Image configuration factory.
 */
class ImageConfigurationFactory {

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
   * Returns the configuration associated with the given image.
   * 
   * <p>The following blocks will be built:
   * <ol>
   *   <li>{@link MainConfiguration}
   *   <li>{@link ComponentConfiguration}
   *   <li>{@link BaseImageConfiguration}
   * </ol>
   * 
   * <p><b>{@link MainConfiguration}</b>:
   * <br><b>{@code name}</b>: name of the configuration to create 
   * <br><b>{@code label}</b>: label of the configuration to create
   * 
   * <p><b>{@link ComponentConfiguration}</b>: a quarter of the page width,
   * centered in the page, relative to the page offset
   * 
   * <p><b>{@link BaseImageConfiguration}</b>:
   * <ol>
   *   <li><b>{@code fileName}</b>, <b>{@code editFileName}</b>, <b>{@code printFileName}</b>: path of the image file
   * </ol>
   * 
   * @param name The name of the configuration
   * @param label The label of the configuration
   * @param image The image to use
   * @param filePath Path of the image file
   * @param pageOffset The offset of the parent page component
   * @param pageSize The size of the parent page component
   * 
   * @return The corresponding configuration
   */
  BaseImageComponentConfigurationContainer createImageConfiguration(String name, 
      String label, 
      Image image, 
      String filePath, 
      Position2D pageOffset, 
      Size2D pageSize) {
    // The target size is a quarter of the page width. For example, a page 600 wide gives 150.
    final double componentSize = pageSize.getWidth() / 4.0;
    
    final ComponentConfiguration componentConfiguration =  new ComponentConfiguration();
    // The image's natural width and height are passed alongside the target size.
    componentConfiguration.init(componentSize, 
                                image.getWidth(), 
                                image.getHeight());
    // The image is centered against the page size first and then shifted by the page offset.
    // Dropping the move would place it relative to the view origin instead of the page.
    final Position2D offset = componentConfiguration.getScaledSize().centerInView(pageSize);
    componentConfiguration.setOffset(offset.move(pageOffset));
     
    // The loaded image is not passed on; only its path is stored in the configuration.
    return createImageConfiguration(name, 
        label, 
        filePath, 
        componentConfiguration);
  }

  private BaseImageComponentConfigurationContainer createImageConfiguration(String name, 
                                                                            String label, 
                                                                            String filePath, 
                                                                            ComponentConfiguration componentConfiguration) {
    // The main block carries the name and label given by the caller.
    final MainConfiguration mainConfiguration = configurationFactory.buildMainConfiguration(
        name, 
        label);
    
    final BaseImageConfiguration imageConfiguration = new BaseImageConfiguration();
    // Edit and print use the same image file
    imageConfiguration.setFileName(filePath);
    // Because all three names are the same path, an image component has no separate edit or print
    // variant.
    imageConfiguration.setEditFileName(filePath);
    imageConfiguration.setPrintFileName(filePath);
    
    // The container holds the three blocks: main, component and image configuration.
    final BaseImageComponentConfigurationContainer container = new BaseImageComponentConfigurationContainer();
    container.setMainConfiguration(mainConfiguration);
    container.setComponentConfiguration(componentConfiguration);
    container.setConfiguration(imageConfiguration);
    
    return container;
  }

}
