/*
 * Creates ribbon components in two ways: from saved property maps, or from a template ribbon
 * placed on a page. Both routes first get an image configuration container from the shared ribbon
 * configuration factory, then wrap it in a new ribbon component.
 */
package belrorix.editor.workspace.component.ribbon;

import belrorix.editor.template.Ribbon;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

import java.util.Map;
import java.util.Optional;

public class RibbonComponentFactory {

    private final RibbonConfigurationFactory ribbonConfigurationFactory;

    public RibbonComponentFactory() {
        this.ribbonConfigurationFactory = new RibbonConfigurationFactory();
    }

    /**
     * Restores a ribbon from its three saved property maps; unlike the page route there is no
     * Optional here, so a component is returned each time.
     */
    public Component createRibbonComponent(
            Map<String, Object> mainProperties,
            Map<String, Object> componentProperties,
            Map<String, Object> configurationProperties) {
        return createRibbonComponent(ribbonConfigurationFactory.createRibbonConfiguration(
                mainProperties,
                componentProperties,
                configurationProperties
        ));
    }

    /**
     * Empty when the ribbon's image file cannot be loaded; otherwise the ribbon is sized and
     * placed from the page's offset, scaled size and original size.
     */
    public Optional<RibbonComponent> buildRibbonComponent(PageComponent pageComponent, Ribbon ribbon) {
        return ribbonConfigurationFactory
                .createRibbonConfiguration(ribbon,
                pageComponent.getOffset(),
                pageComponent.getScaledSize(),
                pageComponent.getOriginalSize()
        ).map(this::createRibbonComponent);
    }

    private RibbonComponent createRibbonComponent(BaseImageComponentConfigurationContainer configurationContainer) {
        return new RibbonComponent(configurationContainer);
    }
}
