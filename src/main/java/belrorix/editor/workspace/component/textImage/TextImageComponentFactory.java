/*
 * Creates text image components either from saved property maps or as new default text placed on a
 * page. Both ways build the configuration through TextImageConfigurationFactory and then call the
 * TextImageComponent constructor.
 */
package belrorix.editor.workspace.component.textImage;

import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.page.PageComponent;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextImageComponentFactory {
    private static final Logger log = LoggerFactory.getLogger(TextImageComponentFactory.class);

    private final TextImageConfigurationFactory textImageConfigurationFactory;

    public TextImageComponentFactory() {
        this.textImageConfigurationFactory = new TextImageConfigurationFactory();
    }

    public Component createComponent(Map<String, Object> mainProperties,
                                     Map<String, Object> componentProperties,
                                     Map<String, Object> configurationProperties) {
        // On the loading path the component is built straight from the restored configuration, and
        // its text and size are not reset.
        return createComponent(textImageConfigurationFactory.buildConfigurationContainer(mainProperties, componentProperties, configurationProperties));
    }

    private TextImageComponent createComponent(TextComponentConfigurationContainer configurationContainer) {
        return new TextImageComponent(configurationContainer);
    }

    public TextImageComponent buildTextComponent(PageComponent pageComponent, String name) {
        TextComponentConfigurationContainer configurationContainer = textImageConfigurationFactory.createConfiguration(name, pageComponent.getOffset(), pageComponent.getScaledSize());

        TextImageComponent component = createComponent(configurationContainer);
        // Setting the default text again sizes the component to that text's bounds at the
        // configured font size and re-renders its image.
        component.setText(component.getConfiguration().getDefaultText());
        return component;
    }

}
