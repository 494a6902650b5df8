/*
 * Adds a round-text configuration to the inherited container; generated equals and hashCode also
 * compare the superclass fields.
 */
package belrorix.editor.workspace.component.roundTextImage;

import belrorix.editor.workspace.configuration.ComponentConfigurationContainer;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RoundTextComponentConfigurationContainer extends ComponentConfigurationContainer {
    private RoundTextConfiguration configuration;
}
