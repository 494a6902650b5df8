/*
 * Shows a handle at the bottom centre of a BaseComponent and turns mouse drags on it into vertical
 * zoom changes. On press, dragDelta records the scene point minus the component's size. Each drag
 * derives an offset from that point and passes it, with both axes negated, to setVerticalZoom. A
 * press must come before a drag so the offset has a starting point.
 */
package belrorix.editor.workspace.node.tools.verticalResize;

import belrorix.core.type.Position2D;
import belrorix.core.type.Size2D;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class VerticalResizeTool extends Pane implements ToolNode {

    private final static String LABEL = "";
    private final static String STYLE_CLASS_LABEL = "label-component-tool";
    private final static String STYLE_CLASS_BACKGROUND = "vertical-resize-background-component-tool";

    private final BaseComponent parentNode;
    private final Position2D dragDelta = new Position2D();

    public VerticalResizeTool(BaseComponent parentNode) {
        this.parentNode = parentNode;

        ToolHandler toolHandler = new ToolHandler(LABEL, STYLE_CLASS_LABEL, STYLE_CLASS_BACKGROUND, Cursor.V_RESIZE, 10, 10);
        getChildren().addAll(toolHandler);

        addEventsHandlers();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ComponentType getTypeOrder() {
        return ComponentType.RESIZE_VERTICAL_TOOL;
    }

    @Override
    public void setActive(boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(int index, double x) {
        // With x = 100 and width = 200 the handle is laid out at 195, at the horizontal middle of
        // the component. The vertical position sits near the bottom edge.
        setLayoutX(x + parentNode.getWidth() / 2 - 5);
    }

    @Override
    public void setY(int index, double y) {
        setLayoutY(y + parentNode.getHeight() - 5);
    }

    private void addEventsHandlers() {
        // Sets the pane's own cursor, separately from the cursor handed to ToolHandler.
        setCursor(Cursor.SE_RESIZE);
        addEventHandler(MouseEvent.MOUSE_PRESSED, event ->
                dragDelta.set(event.getSceneX() - parentNode.getWidth(), event.getSceneY() - parentNode.getHeight())
        );
        addEventHandler(MouseEvent.MOUSE_DRAGGED, event -> {
            Position2D offset = dragDelta.moveBack(event.getSceneX(), event.getSceneY());
            // Both coordinates are negated. If the offset is (4, -12), setVerticalZoom receives a
            // Size2D of (-4, 12).
            parentNode.setVerticalZoom(new Size2D(-offset.getX(), -offset.getY()));
        });
    }
}
