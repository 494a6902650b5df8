/*
 * Holds a named asset's path strings and an edit ratio. Only getters are exposed, so the values
 * are fixed once the constructor runs.
 */
package belrorix.editor.template;

import belrorix.core.type.Ratio2D;

public class File {

    private String name;

    private String path;

    private String editPath;

    private String thumbnailPath;

    private String printPath;

    private Ratio2D editRatio;

    // ***** Getters *****

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getEditPath() {
        return editPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getPrintPath() {
        return printPath;
    }

    public Ratio2D getEditRatio() {
        return editRatio;
    }


    // ***** Constructors *****


    public File(String name, String path, String thumbnailPath) {
        // Short form for assets with only a main path and a thumbnail path; editPath, printPath
        // and editRatio stay null.
        this.name = name;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
    }

    public File(String name, String path, String editPath, String thumbnailPath, String printPath, Ratio2D editRatio) {
        // Full form that sets every field, including the edit and print paths and the edit ratio.
        this.name = name;
        this.path = path;
        this.editPath = editPath;
        this.thumbnailPath = thumbnailPath;
        this.printPath = printPath;
        this.editRatio = editRatio;
    }
}
