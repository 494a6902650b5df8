/*
 * Linear lookup by key, shared by the services and Category; it returns the first match or null.
 */
package belrorix.editor.service.model;

import belrorix.editor.template.Entity;

public class ServiceUtil {

    public static <T extends Entity> T get(Iterable<T> list, String key) {
        for (T item : list) {
            String itemKey = item.getKey();
            if (itemKey.equals(key))
                return item;
        }
        return null;
    }

}
