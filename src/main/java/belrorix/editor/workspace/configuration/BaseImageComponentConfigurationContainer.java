/*
 * Adds a base image configuration; generated equality also covers the inherited container fields.
 */
package belrorix.editor.workspace.configuration;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BaseImageComponentConfigurationContainer extends ComponentConfigurationContainer {
    private BaseImageConfiguration configuration;
}
