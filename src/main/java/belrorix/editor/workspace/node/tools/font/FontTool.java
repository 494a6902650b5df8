/*
 * Builds a font badge for a fontable component: a 1 by 1 pane with a 20 by 20 labelled tool handle
 * whose click opens a font selector through FontHandler. setActive shows or hides it, and setX and
 * setY place it relative to a given point.
 */
package belrorix.editor.workspace.node.tools.font;

import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.layout.Pane;

public class FontTool
        extends Pane
        implements ToolNode {

    private static final String LABEL = " F ";
    private static final String STYLE_CLASS_LABEL = "label-component-tool";
    private static final String STYLE_CLASS_BACKGROUND = "font-background-component-tool";

    public FontTool(FontableComponent parentNode) {
        setPrefWidth(1);
        setPrefHeight(1);

        new FontHandler(this, parentNode);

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
        // Shares TEXT_TOOL with the color tool.
        return ComponentType.TEXT_TOOL;
    }

    @Override
    public void setActive(boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(int index, double x) {
        // 15 to the right of x, ignoring the index; the color tool sits at 40, so the two 20 wide
        // badges end up 5 apart.
        setLayoutX(x + 15.0);
    }

    @Override
    public void setY(int index, double y) {
        setLayoutY(y - 10.0);
    }
}
