/*
 * Keyed, named item with an asset File. It implements Entity for lookup by key and FileEntity for
 * access to its name and file, with values fixed at construction.
 */
package belrorix.editor.template;

public class Frame implements Entity, FileEntity {

    private String key;

    private String name;

    private File file;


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


    // ***** Constructors *****

    public Frame(String key, String name, File file) {
        this.key = key;
        this.name = name;
        this.file = file;
    }
}
