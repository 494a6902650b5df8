/*
 * Pins a JavaFX region to a fixed size by setting its preferred and maximum width and height to
 * the same values.
 */
package belrorix.editor.ui;

import javafx.scene.layout.Region;

public class UiUtil {

    public static void setSize(Region target, double width, double height) {
        target.setPrefWidth(width);
        target.setMaxWidth(width);
        target.setPrefHeight(height);
        target.setMaxHeight(height);
    }

}
