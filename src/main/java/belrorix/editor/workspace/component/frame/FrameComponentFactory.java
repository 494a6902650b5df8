/*
 * Creates frame components in two ways. One path starts from saved property maps. The other places
 * a template Frame on a page. Both build a configuration container through
 * FrameConfigurationFactory and hand it to the same private constructor helper.
 */
package belrorix.editor.workspace.component.frame;

import belrorix.editor.template.Frame;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

import java.util.Map;
import java.util.Optional;

public class FrameComponentFactory {

    private final FrameConfigurationFactory frameConfigurationFactory = new FrameConfigurationFactory();

    public Component createFrameComponent(Map<String, Object> mainProperties,
            Map<String, Object> componentProperties, Map<String, Object> configurationProperties) {
        // Saved maps always produce a component here, with no Optional, even if the images later
        // fail to load.
        return createFrameComponent(frameConfigurationFactory.buildBaseImageConfigurationContainer(mainProperties, componentProperties, configurationProperties));
    }

    private FrameComponent createFrameComponent(BaseImageComponentConfigurationContainer configurationContainer) {
        return new FrameComponent(configurationContainer);
    }

    /**
     * Reads the page's offset, scaled size and original size, so the frame fits the page as
     * currently displayed. The result is empty when the frame's edit image cannot be loaded.
     */
    public Optional<FrameComponent> buildFrameComponent(PageComponent pageComponent, Frame frame) {
        return frameConfigurationFactory.createFrameConfiguration(frame, pageComponent.getOffset(), pageComponent.getScaledSize(), pageComponent.getOriginalSize())
                .map(this::createFrameComponent);
    }

}
