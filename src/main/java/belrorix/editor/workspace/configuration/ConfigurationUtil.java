/*
 * Reads typed values with defaults from object maps and writes values into string maps. The scalar
 * readers go through the private extractString with a null default, so null means the key is
 * absent, the value is empty or it is not a String; only then is the default returned, otherwise
 * the text is parsed. The vector readers expect a nested map of strings per key. The put methods
 * write flat keys and return the same map, so calls can be chained.
 */
package belrorix.editor.workspace.configuration;

import com.google.common.base.Strings;

import belrorix.core.type.Angle;
import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.RoundTextDirection;
import belrorix.core.type.Size2D;

import java.util.Map;

import javafx.scene.paint.Color;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ConfigurationUtil {

    /**
     * Color is the only reader that catches parse errors: bad text is logged and the default is
     * returned.
     */
    public Color extractColor(Map<String, Object> configuration, String key, Color defaultValue) {
        String parameter = extractString(configuration, key, null);
        if (parameter == null) {
            return defaultValue;
        }
        try {
            return Color.valueOf(parameter);
        } catch (Exception e) {
            log.error("Can't parse color value: " + parameter, e);
        }
        return defaultValue;
    }

    /**
     * Any text other than "true", in any case, gives false; for example "yes" gives false.
     */
    public Boolean extractBoolean(Map<String, Object> configuration, String key, Boolean defaultValue) {
        String parameter = extractString(configuration, key, null);
        if (parameter == null) {
            return defaultValue;
        }
        return Boolean.parseBoolean(parameter);
    }


    /**
     * Unparsable text throws NumberFormatException, which is not caught here.
     */
    public Angle extractAngle(Map<String, Object> configuration, String key, Angle defaultValue) {
        String parameter = extractString(configuration, key, null);
        if (parameter == null) {
            return defaultValue;
        }
        return new Angle(Double.parseDouble(parameter));
    }

    /**
     * The text must match a constant name exactly, or valueOf throws IllegalArgumentException.
     */
    public RoundTextDirection extractRoundTextDirection(Map<String, Object> configuration, String key,
                                                        RoundTextDirection defaultValue) {
        String parameter = extractString(configuration, key, null);
        if (parameter == null) {
            return defaultValue;
        }
        return RoundTextDirection.valueOf(parameter);
    }

    public Double extractDouble(Map<String, Object> configuration, String key, Double defaultValue) {
        String parameter = extractString(configuration, key, null);
        if (parameter == null) {
            return defaultValue;
        }
        return Double.parseDouble(parameter);
    }

    /**
     * Gives "" when the key is absent or the value is empty. It gives null when the value is not a
     * String, including a null value.
     */
    public String extractString(Map<String, Object> configuration, String key) {
        return extractString(configuration, key, "");
    }

    /**
     * nullToEmpty covers the non-String case, so the result is never null.
     */
    public String getTrimmedString(Map<String, Object> configuration, String key) {
        String string = extractString(configuration, key, "");
        return Strings.nullToEmpty(string).trim();
    }

    /**
     * Three outcomes: the default for an absent key or an empty string, the string itself, or null
     * for any non-String value.
     */
    private static String extractString(Map<String, Object> configuration, String key, String defaultValue) {
        if (!configuration.containsKey(key)) {
            return defaultValue;
        }
        Object value = configuration.get(key);
        if (value instanceof String) {
            String parameter = (String) value;
            return Strings.isNullOrEmpty(parameter) ? defaultValue : parameter;
        }
        return null;
    }

    /**
     * For example, {"width":"200","height":"100"} gives 200x100. A non-Map value throws
     * ClassCastException, and a missing entry makes parseDouble throw NullPointerException.
     */
    public Size2D extractSize2D(Map<String, Object> configuration, String key, Size2D defaultValue) {
        if (!configuration.containsKey(key)) {
            return defaultValue;
        }
        Map valueMap = (Map) configuration.get(key);
        double width = Double.parseDouble((String) valueMap.get("width"));
        double height = Double.parseDouble((String) valueMap.get("height"));
        return new Size2D(width, height);
    }

    /**
     * Same rules as extractSize2D, reading the entries "x" and "y".
     */
    public Position2D extractPosition2D(Map<String, Object> configuration, String key, Position2D defaultValue) {
        if (!configuration.containsKey(key)) {
            return defaultValue;
        }
        Map valueMap = (Map) configuration.get(key);
        double x = Double.parseDouble((String) valueMap.get("x"));
        double y = Double.parseDouble((String) valueMap.get("y"));
        return new Position2D(x, y);
    }

    public Ratio2D extractRatio2D(Map<String, Object> configuration, String key, Ratio2D defaultValue) {
        if (!configuration.containsKey(key)) {
            return defaultValue;
        }
        Map valueMap = (Map) configuration.get(key);
        double width = Double.parseDouble((String) valueMap.get("width"));
        double height = Double.parseDouble((String) valueMap.get("height"));
        return new Ratio2D(width, height);
    }

    /**
     * For example, key "ratio" with 1.0 by 0.5 writes "ratio.width"="1.0" and
     * "ratio.height"="0.5".
     */
    public Map<String, String> putRatio2D(Map<String, String> configuration, String key, Ratio2D value) {
        configuration.put(key + ".width", value.getWidth() + "");
        configuration.put(key + ".height", value.getHeight() + "");
        return configuration;
    }

    public Map<String, String> putPosition2D(Map<String, String> configuration, String key, Position2D value) {
        configuration.put(key + ".x", value.getX() + "");
        configuration.put(key + ".y", value.getY() + "");
        return configuration;
    }

    public Map<String, String> putSize2D(Map<String, String> configuration, String key, Size2D value) {
        configuration.put(key + ".width", value.getWidth() + "");
        configuration.put(key + ".height", value.getHeight() + "");
        return configuration;
    }

    /**
     * A null value is written as "", and any other value has its toString trimmed.
     */
    public Map<String, String> putTrimmedString(Map<String, String> configuration, String key, Object value) {
        return putString(configuration, key, value == null ? "" : value.toString().trim());
    }

    /**
     * Overwrites any existing entry under the key. A null value is written as "".
     */
    public Map<String, String> putString(Map<String, String> configuration, String key, Object value) {
        configuration.put(key, value == null ? "" : value.toString());
        return configuration;
    }
}
