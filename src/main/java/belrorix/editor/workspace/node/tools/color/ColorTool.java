/*
 * Builds a color badge for a colorable component: a 1 by 1 pane holding a color picker and a 20 by
 * 20 labelled tool handle. A ColorHandler attached to the pane opens the picker on click and
 * applies the chosen color. setActive shows or hides the badge, and setX and setY place it
 * relative to a given point.
 */
package belrorix.editor.workspace.node.tools.color;

import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.control.ColorPicker;
import javafx.scene.layout.Pane;

public class ColorTool
        extends Pane
        implements ToolNode {

    private static final String LABEL = " C ";
    private static final String STYLE_CLASS_LABEL = "label-component-tool";
    private static final String STYLE_CLASS_BACKGROUND = "font-background-component-tool";

    public ColorTool(ColorableComponent parentNode) {
        setPrefWidth(1);
        setPrefHeight(1);

        // The picker starts hidden and disabled at the pane's origin; ColorHandler enables and
        // shows it only while a color is being chosen.
        ColorPicker colorPicker = new ColorPicker();
        colorPicker.setLayoutX(0);
        colorPicker.setLayoutY(0);
        colorPicker.setPrefWidth(1);
        colorPicker.setPrefHeight(1);
        colorPicker.setVisible(false);
        colorPicker.setDisable(true);
        getChildren().add(colorPicker);

        new ColorHandler(this, parentNode, colorPicker);

        ToolHandler toolHandler = new ToolHandler(
                LABEL,
                STYLE_CLASS_LABEL,
                STYLE_CLASS_BACKGROUND,
                Cursor.HAND,
                20.0,
                20.0
        );
        getChildren().addAll(toolHandler);
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ComponentType getTypeOrder() {
        return ComponentType.TEXT_TOOL;
    }

    @Override
    public void setActive(boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(int index, double x) {
        // Offset 40 to the right of x, ignoring the index; for x = 100 the badge lands at 140.
        setLayoutX(x + 40.0);
    }

    @Override
    public void setY(int index, double y) {
        // Shifted up 10, half the 20 high badge, so it is centred on y.
        setLayoutY(y - 10.0);
    }
}
