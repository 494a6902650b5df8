/*
 * Creates round text image components, either by restoring one from its saved property maps or by
 * making a new one for a page under a given name. Both routes get a configuration container from
 * the round text configuration factory and wrap it in a new component.
 */
package belrorix.editor.workspace.component.roundTextImage;

import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.page.PageComponent;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoundTextImageComponentFactory {

    private static final Logger log = LoggerFactory.getLogger(RoundTextImageComponentFactory.class);

    private final RoundTextImageConfigurationFactory roundTextImageConfigurationFactory;

    public RoundTextImageComponentFactory() {
        this.roundTextImageConfigurationFactory = new RoundTextImageConfigurationFactory();
    }

    public Component createComponent(
            Map<String, Object> mainProperties,
            Map<String, Object> componentProperties,
            Map<String, Object> configurationProperties) {

        return createComponent(roundTextImageConfigurationFactory.buildConfigurationContainer(
                mainProperties,
                componentProperties,
                configurationProperties
        ));
    }

    private RoundTextImageComponent createComponent(RoundTextComponentConfigurationContainer configurationContainer) {
        return new RoundTextImageComponent(configurationContainer);
    }

    /**
     * A new component is placed using the page's offset and scaled size. It is then given the
     * configuration's default text through setText, which renders the image again and updates the
     * text property before the component is returned.
     */
    public RoundTextImageComponent buildComponent(PageComponent pageComponent, String name) {
        RoundTextComponentConfigurationContainer configurationContainer = roundTextImageConfigurationFactory.createConfiguration(
                name,
                pageComponent.getOffset(),
                pageComponent.getScaledSize()
        );
        RoundTextImageComponent component = createComponent(configurationContainer);
        component.setText(configurationContainer.getConfiguration().getDefaultText());
        return component;
    }

}
