/*
 * Holds the two settings CanvasDrawer reads when painting a page. Quality is handed to every
 * component when the page image is first built, and the paper margin sets where that image is
 * placed on the output.
 */
package belrorix.editor.workspace.draw;

import belrorix.core.type.Drawable;
import belrorix.core.type.Size2D;

public class CanvasDrawConfiguration {

    /**
     * Used when nothing calls setQuality.
     */
    private Drawable.Quality quality = Drawable.Quality.HEIGHT;
    /**
     * Starts as a fresh Size2D, so the margin getter never returns null unless a caller sets null.
     */
    private Size2D paperMarginSize = new Size2D();

    public void setPaperMarginSize(Size2D paperMarginSize) {
        this.paperMarginSize = paperMarginSize;
    }

    public Size2D getPaperMarginSize() {
        return paperMarginSize;
    }

    public Drawable.Quality getQuality() {
        return quality;
    }

    public void setQuality(Drawable.Quality quality) {
        this.quality = quality;
    }

}
