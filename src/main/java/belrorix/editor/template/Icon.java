/*
 * Keyed, named item with an asset File and an order number. IconService sorts icons by that
 * number, in ascending order, before building grid cells.
 */
package belrorix.editor.template;

public class Icon implements Entity, FileEntity {

    private String key;

    private String name;

    private File file;

    /**
     * Sort rank: lower values come first in the icon grid.
     */
    private int order;


    // ***** Interface Overrides *****

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getFile() {
        return file;
    }


    // ***** Getters *****

    public int getOrder() {
        return order;
    }

    // ***** Constructors *****

    public Icon(String key, String name, File file, int order) {
        this.key = key;
        this.name = name;
        this.file = file;
        this.order = order;
    }


}
