package belrorix.editor.workspace.component.page;

import belrorix.core.type.Position2D;
import belrorix.editor.context.Context;
import belrorix.editor.template.File;
import belrorix.editor.template.Properties;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.ConfigurationFactory;
import belrorix.editor.workspace.configuration.MainConfiguration;

import java.util.Map;
import java.util.Optional;

import javafx.scene.image.Image;

/**
 * Page configuration factory.
 */
class PageConfigurationFactory {

  private final ConfigurationFactory configurationFactory = new ConfigurationFactory();
  
  /**
   * Returns the unaltered configuration associated with the given properties.
   * @param configurationProperties The page configuration properties
   * @return The corresponding configuration
   */
  PageComponentConfigurationContainer buildPageConfigurationContainer(Map<String, Object> mainProperties,
                                                                      Map<String, Object> componentProperties,
                                                                      Map<String, Object> configurationProperties) {
    // Each block is filled only from its own properties map, and no defaults are applied here.
    final MainConfiguration mainConfiguration = new MainConfiguration();
    mainConfiguration.applyConfiguration(mainProperties);
    
    final ComponentConfiguration componentConfiguration = new ComponentConfiguration();
    componentConfiguration.applyConfiguration(componentProperties);
    
    final PageConfiguration configuration = new PageConfiguration();
    // The page settings, including printMediaType and printPosition, must be present in these
    // properties, otherwise applyConfiguration throws.
    configuration.applyConfiguration(configurationProperties);
    
    final PageComponentConfigurationContainer container = new PageComponentConfigurationContainer();
    container.setMainConfiguration(mainConfiguration);
    container.setComponentConfiguration(componentConfiguration);
    container.setConfiguration(configuration);
    
    return container;
  }

  /**
   * Returns the configuration associated with the given {@link Template}.
   * 
   * <p>The following blocks will be built:
   * <ol>
   *   <li>{@link MainConfiguration}
   *   <li>{@link ComponentConfiguration}
   *   <li>{@link PageConfiguration}
   * </ol>
   * 
   * <p><b>{@link MainConfiguration}</b>:
   * <br><b>{@code name}</b>: name of the configuration to create 
   * <br><b>{@code label}</b>: label of the configuration to create
   * 
   * <p><b>{@link ComponentConfiguration}</b>:
   * <ol>
   *   <li>sized from the template image width and height
   *   <li><b>{@code offset}</b>: {@code 0.0, 0.0}
   * </ol>
   * 
   * <p><b>{@link PageConfiguration}</b>:
   * <ol>
   *   <li><b>{@code fileName}</b>, <b>{@code editFileName}</b>, <b>{@code printFileName}</b>: template file paths
   *   <li><b>{@code printMediaType}</b>, <b>{@code printPosition}</b>: template properties
   * </ol>
   * 
   * @param name The name of the configuration
   * @param label The label of the configuration
   * @param template The template of the configuration
   * 
   * @return The corresponding configuration, empty if the template image can't be loaded
   */
  Optional<PageComponentConfigurationContainer> createPageConfiguration(String name, 
                                                                        String label, 
                                                                        Template template) {
    // Only the edit path is loaded, and only for the image's width and height. If loading fails,
    // the whole result is empty.
    final String filePath = template.getFile().getEditPath();
    return getImage(filePath)
        .map(image -> {
          final ComponentConfiguration componentConfiguration = new ComponentConfiguration();
          // The image width itself is passed as the target size, whereas icons and images pass a
          // quarter of the page width.
          componentConfiguration.init(image.getWidth(), 
                                      image.getWidth(), 
                                      image.getHeight());
          // The page sits at the origin, and the offsets of icons and images placed on it are
          // measured from it.
          componentConfiguration.setOffset(new Position2D());
           
          // The template file, not the loaded image, goes into the configuration, together with
          // the template's print properties.
          return createPageConfiguration(name, 
             label, 
             template.getFile(), 
             componentConfiguration, 
             template.getProperties());
        });
  }

  private PageComponentConfigurationContainer createPageConfiguration(String name,
                                                                      String label,
                                                                      File file,
                                                                      ComponentConfiguration componentConfiguration,
                                                                      Properties properties) {
    final MainConfiguration mainConfiguration = configurationFactory.buildMainConfiguration(name, label);
    
    final PageConfiguration configuration = new PageConfiguration();
    // Unlike image components, a page keeps three distinct paths: the base, the edit and the print
    // file of the template.
    configuration.setFileName(file.getPath());
    configuration.setEditFileName(file.getEditPath());
    configuration.setPrintFileName(file.getPrintPath());
    // These print settings are what PageConfiguration later writes out under printMediaType and
    // printPosition.
    configuration.setPrintMediaType(properties.getPrintMediaType());
    configuration.setPrintPosition(properties.getPrintPosition());
    
    final PageComponentConfigurationContainer container = new PageComponentConfigurationContainer();
    container.setMainConfiguration(mainConfiguration);
    container.setComponentConfiguration(componentConfiguration);
    container.setConfiguration(configuration);
    
    return container;
  }
  
  /**
   * Empty when the resource cannot provide the image.
   */
  private Optional<Image> getImage(String filePath) {
    return Context.getResource().getJavaFxImage(filePath);
  }
}
