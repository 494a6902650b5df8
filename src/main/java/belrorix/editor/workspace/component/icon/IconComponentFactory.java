package belrorix.editor.workspace.component.icon;

import belrorix.editor.template.Icon;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

import java.util.Map;
import java.util.Optional;

/**
 * Icon component factory.
 */
public class IconComponentFactory {

  private final IconConfigurationFactory iconConfigurationFactory = new IconConfigurationFactory();
  
  /**
   * Returns the component associated with the given configuration.
   */
  public Component createIconComponent(Map<String, Object> mainProperties,
                                       Map<String, Object> componentProperties,
                                       Map<String, Object> configurationProperties) {
    // The stored properties are passed through unaltered, so no resizing or centering happens
    // here, unlike buildIconComponent.
    return createIconComponent(iconConfigurationFactory
        .buildBaseImageConfigurationContainer(mainProperties,
                                              componentProperties,
                                              configurationProperties));
  }
  
  /**
   * Create an icon component centered in the given page.
   * 
   * @param pageComponent The parent page
   * @param name Name and label of the component to create
   * @param icon Icon to use in the component
   * 
   * @return The icon component created, empty if the icon image can't be loaded
   */
  public Optional<IconComponent> buildIconComponent(PageComponent pageComponent, String name, Icon icon) {
    // The name is used as both name and label. Sizing and centering use the page's scaled size
    // plus its offset. An icon whose image cannot be loaded gives an empty result rather than a
    // component.
    return iconConfigurationFactory
        .createIconConfiguration(name, 
            name, 
            icon, 
            pageComponent.getOffset(), 
            pageComponent.getScaledSize())
        .map(this::createIconComponent);
  }

  private IconComponent createIconComponent(BaseImageComponentConfigurationContainer configurationContainer) {
    return new IconComponent(
            configurationContainer);
  }

}
