/*
 * Holds a shared resource path constant for the empty item image.
 */
package belrorix.core.resources;

public class ResourceMap {

    public static final String EMPTY_ITEM_PATH = "/images/empty_item.png";

}
