package belrorix.editor.workspace.component.image;

import belrorix.editor.context.Context;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

import java.util.Map;
import java.util.Optional;

import javafx.scene.image.Image;

/**
 * Image component factory.
 */
public class ImageComponentFactory {

  private final ImageConfigurationFactory imageConfigurationFactory = new ImageConfigurationFactory();
  
  /**
   * Returns the component associated with the given configuration.
   */
  public Component createImageComponent(Map<String, Object> mainProperties,
                                        Map<String, Object> componentProperties,
                                        Map<String, Object> configurationProperties) {
    // The stored properties are passed through unaltered, so no resizing or centering happens
    // here, unlike buildImageComponent.
    return createImageComponent(imageConfigurationFactory
        .buildBaseImageConfigurationContainer(mainProperties,
                                              componentProperties,
                                              configurationProperties));
  }

  private ImageComponent createImageComponent(BaseImageComponentConfigurationContainer configurationContainer) {
    return new ImageComponent(
            configurationContainer);
  }
  
  /**
   * Create an image based component centered in the given page.
   * 
   * @param pageComponent The parent page
   * @param name Name of the component to create
   * @param label Label of the component to create
   * @param filePath File of the image to display
   * 
   * @return The image based component created, empty if the image can't be loaded
   */
  public Optional<ImageComponent> buildImageComponent(PageComponent pageComponent, 
      String name, 
      String label, 
      String filePath) {
    // The image is loaded before any configuration is built, because its width and height drive
    // the component size. A failed load returns an empty Optional, and no configuration or
    // component is created.
    return getImage(filePath)
        .map(i -> {
          // Passing the page's scaled size and offset centers the new image on the page. The
          // already loaded image is handed over so it is not loaded twice.
          final BaseImageComponentConfigurationContainer configurationContainer = imageConfigurationFactory
              .createImageConfiguration(name, 
                  label, 
                  i, 
                  filePath, 
                  pageComponent.getOffset(), 
                  pageComponent.getScaledSize());
          return createImageComponent(configurationContainer);
        });
  }

  /**
   * Empty when the resource cannot provide the image.
   */
  private Optional<Image> getImage(String filePath) {
    return Context.getResource().getJavaFxImage(filePath);
  }
}
