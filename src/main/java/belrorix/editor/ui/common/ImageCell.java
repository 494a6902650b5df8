/*
 * Holds one image entry for a list or grid cell: a key, a display label and the image view to
 * draw. All three fields are mutable, and toString yields the label.
 */
package belrorix.editor.ui.common;

import javafx.scene.image.ImageView;

public class ImageCell {

    private String key;

    private ImageView cellImage;

    private String cellLabel;

    public ImageCell(String key, String cellLabel, ImageView cellImage) {
        this.key = key;
        this.cellLabel = cellLabel;
        this.cellImage = cellImage;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ImageView getCellImage() {
        return cellImage;
    }

    public void setCellImage(ImageView cellImage) {
        this.cellImage = cellImage;
    }

    public String getCellLabel() {
        return cellLabel;
    }

    public void setCellLabel(String cellLabel) {
        this.cellLabel = cellLabel;
    }

    /**
     * Controls that render items through their string form show the label rather than the key. The
     * result is null if the cell was built with a null label.
     */
    @Override
    public String toString() {
        return cellLabel;
    }
}
