/*
 * Properties that convert between nested maps and flat dot-joined keys. putAllTree walks nested
 * Maps depth-first, joining keys with dots and storing only String leaves, so {a={b=x}} becomes
 * a.b=x. valuesTree does the reverse: it splits each key on dots and nests HashMaps.
 */
package belrorix.core.properties;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

public class TreeProperties extends Properties {

    public void putAllTree(final Object values) {
        putAllTree("", values);
    }

    public void putAllTree(final String key, final Object values) {
        buildItem(key, values);
    }

    private void buildItem(final String path, final Object values) {

        if (values instanceof Map) {
            final Map<Object, Object> valuesMap = (Map) values;
            for (final Map.Entry<Object, Object> value : valuesMap.entrySet()) {
                // No dot goes before the first segment: path "" with key a gives a, then path a
                // with key b gives a.b.
                final String newPath = path + (path.isEmpty() ? "" : ".") + value.getKey();
                buildItem(newPath, value.getValue());
            }
        } else if (values instanceof String) {
            put(path, values);
        }
    }

    public Map valuesTree() {

        final Map result = new HashMap<>();

        for (final Map.Entry<Object, Object> value : entrySet()) {
            loadValue(result, value);
        }

        return result;
    }

    private void loadValue(final Map result, final Map.Entry<Object, Object> value) {
        final String key = (String) value.getKey();

        // The dot is escaped because split takes a regex; a.b.c gives the parts a, b and c.
        final String[] keyParts = key.split("\\.");
        final LinkedList<String> keyList = Lists.newLinkedList(Lists.newArrayList(keyParts));

        buildValue(result, keyList, value);
    }

    private void buildValue(final Map result, final LinkedList<String> keyParts, final Map.Entry<Object, Object> value) {
        // Each recursion consumes one key part and descends one map level, creating an
        // intermediate HashMap when none exists yet.
        final String key = keyParts.pollFirst();
        final boolean isLast = keyParts.isEmpty();

        if (isLast) {
            result.put(key, value.getValue());

        } else {
            if (!result.containsKey(key)) {
                result.put(key, new HashMap<>());
            }
            buildValue((Map) result.get(key), keyParts, value);
        }
    }

}
