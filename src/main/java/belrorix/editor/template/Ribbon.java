/*
 * Keyed, named item with an asset File, a Position2D offset and an order number. All fields are
 * final and set once in the constructor.
 */
package belrorix.editor.template;

import belrorix.core.type.Position2D;

public class Ribbon implements Entity, FileEntity {

    private final String key;

    private final String name;

    private final File file;

    /**
     * Stored as given, with no copy made, so the ribbon shares the caller's Position2D object.
     */
    private final Position2D offset;
    
    private final int order;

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

    public Position2D getOffset() {
        return offset;
    }

    public int getOrder() {
        return order;
    }
    

    // ***** Constructors *****

    public Ribbon(String key, String name, File file, Position2D offset, int order) {
        this.key = key;
        this.name = name;
        this.file = file;
        this.offset = offset;
        this.order = order;
    }

}
