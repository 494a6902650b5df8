/*
 * Adds a text configuration to the inherited container; generated equals and hashCode also compare
 * the superclass fields.
 */
package belrorix.editor.workspace.component.textImage;

import belrorix.editor.workspace.configuration.ComponentConfigurationContainer;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TextComponentConfigurationContainer extends ComponentConfigurationContainer {
    private TextConfiguration configuration;
}
