/*
 * Adds a page configuration to the inherited container; generated equals and hashCode also compare
 * the superclass fields.
 */
package belrorix.editor.workspace.component.page;

import belrorix.editor.workspace.configuration.ComponentConfigurationContainer;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PageComponentConfigurationContainer extends ComponentConfigurationContainer {
    private PageConfiguration configuration;
}
