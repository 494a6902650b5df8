/*
 * Draggable handle shape: a styled rounded rectangle with an optional text label centred over it
 * by StackPane. Cursor and style classes are passed in, and the short constructor uses a label
 * font size of 12.
 */
package belrorix.editor.workspace.node.tools;

import javafx.scene.Cursor;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class ToolHandler extends StackPane {
    private final Text text;

    public ToolHandler(final String label,
                       final String labelStyle,
                       final String backgroundStyle,
                       final Cursor cursor,
                       final double width,
                       final double height) {
        this(label, labelStyle, backgroundStyle, cursor, width, height, 12);
    }

    public ToolHandler(final String label,
                       final String labelStyle,
                       final String backgroundStyle,
                       final Cursor cursor,
                       final double width,
                       final double height,
                       final int labelSize) {
        text = new Text();

        final Rectangle border = new Rectangle();
        border.setWidth(width);
        border.setHeight(height);
        // Arc sizes equal to the full width and height round the rectangle into an ellipse, which
        // is a circle when width equals height.
        border.setArcWidth(width);
        border.setArcHeight(height);
        border.getStyleClass().add(backgroundStyle);
        border.setCursor(cursor);
        getChildren().add(border);

        // The text node is attached only for a non-empty label. After an empty label, setLabel
        // updates a node that is not shown.
        if (!label.isEmpty()) {
            text.setText(label);
            text.setFont(Font.font(null, labelSize));
            text.getStyleClass().add(labelStyle);
            text.setCursor(cursor);
            getChildren().add(text);
        }
    }

    public void setLabel(String label) {
        this.text.setText(label);
    }
}
