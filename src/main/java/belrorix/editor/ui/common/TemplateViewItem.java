/*
 * A template entry for a view: keyed by template key, with a caller-chosen marked flag and the key
 * of its owning category.
 */
package belrorix.editor.ui.common;

public class TemplateViewItem extends ViewItem {

    private final String categoryKey;

    public TemplateViewItem(String categoryKey, String templateKey, String name, boolean marked) {
        super(templateKey, name, marked);
        this.categoryKey = categoryKey;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

}
