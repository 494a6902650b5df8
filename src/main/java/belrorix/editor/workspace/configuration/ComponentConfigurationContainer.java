/*
 * Pairs a main configuration with a component configuration, with accessors from Lombok.
 */
package belrorix.editor.workspace.configuration;

import lombok.Data;

@Data
public class ComponentConfigurationContainer {
    private MainConfiguration mainConfiguration;
    private ComponentConfiguration componentConfiguration;
}
