/*
 * Shows a small handle at a BaseComponent's lower-right corner and turns mouse drags on it into
 * calls to the component's resize. setX and setY place the handle from the component's current
 * width and height, and setActive shows or hides it. A press must come before a drag, because the
 * drag offset is measured from the point stored in dragDelta on press.
 */
package belrorix.editor.workspace.node.tools.resize;

import belrorix.core.type.Position2D;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class ResizeTool extends Pane implements ToolNode {

    private final static String LABEL = "";
    private final static String STYLE_CLASS_LABEL = "label-component-tool";
    private final static String STYLE_CLASS_BACKGROUND = "resize-background-component-tool";

    private final BaseComponent parentNode;
    private final Position2D dragDelta = new Position2D();

    public ResizeTool(BaseComponent parentNode) {
        this.parentNode = parentNode;

        ToolHandler toolHandler = new ToolHandler(LABEL, STYLE_CLASS_LABEL, STYLE_CLASS_BACKGROUND, Cursor.SE_RESIZE, 10, 10);
        getChildren().addAll(toolHandler);

        addEventsHandlers();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ComponentType getTypeOrder() {
        return ComponentType.RESIZE_TOOL;
    }

    @Override
    public void setActive(boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(int index, double x) {
        // With x = 100 and width = 200 the handle is laid out at 295, five units left of the right
        // edge. setY does the same against the height.
        setLayoutX(x + parentNode.getWidth() - 5);
    }

    @Override
    public void setY(int index, double y) {
        setLayoutY(y + parentNode.getHeight() - 5);
    }

    private void addEventsHandlers() {
        // Records the press point in scene coordinates minus the component's current size. The
        // drag handler derives its offset from this value.
        addEventHandler(MouseEvent.MOUSE_PRESSED, event ->
                dragDelta.set(event.getSceneX() - parentNode.getWidth(), event.getSceneY() - parentNode.getHeight())
        );
        addEventHandler(MouseEvent.MOUSE_DRAGGED, event -> {
            Position2D offset = dragDelta.moveBack(event.getSceneX(), event.getSceneY());
            parentNode.resize(offset);
        });
    }
}
