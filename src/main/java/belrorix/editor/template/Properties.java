/*
 * Mutable settings for a template: width and height, a shape name, the print media type, position
 * and orientation, and three on/off tool flags. The no-argument constructor fills in the print and
 * flag defaults. Width, height and shape keep Java's field defaults until set.
 */
package belrorix.editor.template;

import belrorix.core.type.MediaType;
import belrorix.core.type.Orientation;
import belrorix.core.type.Position;
import belrorix.core.type.Size2D;

public class Properties {

    /**
     * Starts at 0, so getSize returns a 0 by 0 size until setWidth and setHeight are called.
     */
    private int width;

    private int height;

    /**
     * Held as a plain string and null until setShape is called.
     */
    private String shape;

    private MediaType printMediaType;

    private Position printPosition;

    private Orientation printOrientation;

    private boolean iconToolEnable;

    private boolean imageToolEnable;

    private boolean textLineEnable;


    // ***** Constructors *****

    public Properties() {
        // default settings
        printMediaType = MediaType.A4;
        // Together with A4 media, these are the print values a fresh Properties carries until a
        // setter replaces them.
        printPosition = Position.TOP_LEFT;
        printOrientation = Orientation.VERTICAL;
        // All three tool flags start enabled; callers switch off individual tools through the
        // setters.
        iconToolEnable = true;
        imageToolEnable = true;
        textLineEnable = true;
    }


    // ***** Getters *****

    public Size2D getSize() {
        // Builds a new Size2D from the current ints on each call, so later setter calls don't
        // change a size already returned.
        return new Size2D(getWidth(), getHeight());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getShape() {
        return shape;
    }

    public MediaType getPrintMediaType() {
        return printMediaType;
    }

    public Position getPrintPosition() {
        return printPosition;
    }

    public Orientation getPrintOrientation() {
        return printOrientation;
    }

    public boolean isIconToolEnable() {
        return iconToolEnable;
    }

    public boolean isImageToolEnable() {
        return imageToolEnable;
    }

    public boolean isTextLineEnable() {
        return textLineEnable;
    }

    // ***** Setters *****

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setPrintMediaType(MediaType printMediaType) {
        this.printMediaType = printMediaType;
    }

    public void setPrintPosition(Position printPosition) {
        this.printPosition = printPosition;
    }

    public void setPrintOrientation(Orientation printOrientation) {
        this.printOrientation = printOrientation;
    }

    public void setIconToolEnable(boolean iconToolEnable) {
        this.iconToolEnable = iconToolEnable;
    }

    public void setImageToolEnable(boolean imageToolEnable) {
        this.imageToolEnable = imageToolEnable;
    }

    public void setTextLineEnable(boolean textLineEnable) {
        this.textLineEnable = textLineEnable;
    }
}
