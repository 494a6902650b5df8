package belrorix.editor.ui.common;

/**
 * An entry of the template list: a key, the text shown and the demo-version mark.
 */
public class ViewItem {

    private final String key;

    private final String name;

    private final boolean marked;

    public ViewItem(String key, String name, boolean marked) {
        this.key = key;
        this.name = name;
        this.marked = marked;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isMarked() {
        return marked;
    }

}
