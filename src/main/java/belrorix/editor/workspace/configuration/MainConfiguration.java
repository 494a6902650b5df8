/*
 * Holds a component's type, name and label and converts them to and from string-keyed maps, so
 * these settings can be written out and read back.
 */
package belrorix.editor.workspace.configuration;

import belrorix.editor.workspace.component.ComponentType;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Type, name and label of a component.
 */
@Data
public class MainConfiguration implements Configuration {
    private ComponentType type;
    private String name;
    private String label;

    @Override
    public Map<String, String> getConfiguration() {
        Map<String, String> configuration = new HashMap<>();
        // The type must be set first, since type.name() on a null type throws
        // NullPointerException.
        configuration.put("type", type.name());
        configuration.put("name", name);
        configuration.put("label", label);
        return configuration;
    }

    @Override
    public void applyConfiguration(Map<String, Object> configuration) {
        final String typeName = (String) configuration.get("type");
        // A missing "type" entry clears the type; an unknown name makes ComponentType.valueOf
        // throw IllegalArgumentException.
        type = typeName == null ? null : ComponentType.valueOf(typeName);
        name = (String) configuration.get("name");
        label = (String) configuration.get("label");
    }
}
