/*
 * Frame component: an image component fixed to type FRAME. Its package-private constructor limits
 * creation to frame-package classes such as FrameComponentFactory.
 */
package belrorix.editor.workspace.component.frame;

import belrorix.editor.workspace.component.BaseImageComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

public class FrameComponent extends BaseImageComponent {

    FrameComponent(BaseImageComponentConfigurationContainer configurationContainer) {
        super(ComponentType.FRAME, configurationContainer);
    }

}
