/*
 * Holds three image file paths and turns them into a string map, or loads them from an object map,
 * under the keys fileName, editFileName and printFileName. Lombok supplies the accessors, equals
 * and hashCode.
 */
package belrorix.editor.workspace.configuration;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@SuppressWarnings("Duplicates")
@Data
public class BaseImageConfiguration implements Configuration {
    private String fileName;
    private String editFileName;
    private String printFileName;

    @Override
    public Map<String, String> getConfiguration() {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("fileName", fileName + "");
        configuration.put("editFileName", editFileName + "");
        configuration.put("printFileName", printFileName + "");
        return configuration;
    }

    @Override
    public void applyConfiguration(Map<String, Object> configuration) {
        // A missing key sets the field to null, and a value that is not a String throws
        // ClassCastException.
        fileName = (String) configuration.get("fileName");
        editFileName = (String) configuration.get("editFileName");
        printFileName = (String) configuration.get("printFileName");
    }

}
