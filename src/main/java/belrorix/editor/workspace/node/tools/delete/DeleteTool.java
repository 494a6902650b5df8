/*
 * Places a 20 by 20 delete badge for a component and wires it through DeleteHandler, so pressing
 * the badge, or pressing Delete while key events reach the given node, deletes the component. The
 * component's width is read on each setX call to keep the badge at its right edge.
 */
package belrorix.editor.workspace.node.tools.delete;

import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class DeleteTool extends Pane implements ToolNode {

    private static final String LABEL = " X ";
    private static final String STYLE_CLASS_LABEL = "label-component-tool";
    private static final String STYLE_CLASS_BACKGROUND = "delete-background-component-tool";

    private final BaseComponent parentNode;

    public DeleteTool(Node node, BaseComponent parentNode) {
        this.parentNode = parentNode;

        new DeleteHandler(this, parentNode, node);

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
        return ComponentType.DELETE_TOOL;
    }

    @Override
    public void setActive(boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(int index, double x) {
        // Sits 10 left of the right edge so the badge straddles it; for x = 50 and width 200,
        // layoutX is 240. The index is ignored.
        setLayoutX(x + parentNode.getWidth() - 10.0);
    }

    @Override
    public void setY(int index, double y) {
        setLayoutY(y - 10.0);
    }
}
