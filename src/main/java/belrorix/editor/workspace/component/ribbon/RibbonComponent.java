/*
 * Defines the ribbon kind of image component: a base image component tagged as a ribbon, which
 * only this package can create through its package-private constructor.
 */
package belrorix.editor.workspace.component.ribbon;

import belrorix.editor.workspace.component.BaseImageComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

public class RibbonComponent extends BaseImageComponent {

    RibbonComponent(BaseImageComponentConfigurationContainer configurationContainer) {
        super(ComponentType.RIBBON, configurationContainer);
    }

}
