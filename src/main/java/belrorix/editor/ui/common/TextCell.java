/*
 * Holds one text entry for a cell: a key, the text content and the font used to show it. All
 * fields are mutable, and toString yields the content.
 */
package belrorix.editor.ui.common;

import javafx.scene.text.Font;

public class TextCell {

    private String key;

    private String cellContent;

    private Font cellFont;

    public TextCell(String key, String cellContent, Font cellFont) {
        this.key = key;
        this.cellContent = cellContent;
        this.cellFont = cellFont;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCellContent() {
        return cellContent;
    }

    public void setCellContent(String cellContent) {
        this.cellContent = cellContent;
    }

    public Font getCellFont() {
        return cellFont;
    }

    public void setCellFont(Font cellFont) {
        this.cellFont = cellFont;
    }

    /**
     * Controls that render items through toString show the content, not the key.
     */
    @Override
    public String toString() {
        return getCellContent();
    }

}
