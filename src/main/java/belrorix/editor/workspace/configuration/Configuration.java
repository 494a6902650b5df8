/*
 * Contract for settings written as a string map and loaded from an object map.
 */
package belrorix.editor.workspace.configuration;

import java.util.Map;

public interface Configuration {

    Map<String, String> getConfiguration();

    void applyConfiguration(Map<String, Object> configuration);
}
