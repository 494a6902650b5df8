package belrorix.editor.workspace.component.page;

import belrorix.editor.template.Template;
import belrorix.editor.workspace.component.Component;

import java.util.Map;
import java.util.Optional;

/**
 * Page component factory.
 */
public class PageComponentFactory {

  private final PageConfigurationFactory pageConfigurationFactory = new PageConfigurationFactory();
  
  /**
   * Returns the page component associated with the given template.
   * @param template The template to use in the component background image
   * 
   * @return The page component, built from the template, empty if the template image can't be loaded
   */
  public Optional<PageComponent> buildPageComponent(Template template) {
    // Every page built from a template gets the fixed name and label "PageComponent". An
    // unloadable template image gives an empty result.
    return pageConfigurationFactory
        .createPageConfiguration("PageComponent", 
                                 "PageComponent", 
                                 template)
        .map(pageComponentConfigurationContainer -> createPageComponent(pageComponentConfigurationContainer));

  }

  private PageComponent createPageComponent(PageComponentConfigurationContainer configurationContainer) {
    return new PageComponent(
        configurationContainer);
  }

  /**
   * Returns the component associated with the given configuration.
   */
  public Component createPageComponent(Map<String, Object> mainProperties,
                                       Map<String, Object> componentProperties,
                                       Map<String, Object> configurationProperties) {
    // The stored properties are passed through unaltered.
    return createPageComponent(pageConfigurationFactory
        .buildPageConfigurationContainer(mainProperties,
                                         componentProperties,
                                         configurationProperties));
  }
}
