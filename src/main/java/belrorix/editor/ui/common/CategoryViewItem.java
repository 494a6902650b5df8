/*
 * A category entry for a view: it carries a key and a display name and is never marked.
 */
package belrorix.editor.ui.common;

public class CategoryViewItem extends ViewItem {

    public CategoryViewItem(String key, String name) {
        super(key, name, false);
    }

}
