/*
 * Lets the user drag a component by its node: a press records the scene position, and each drag
 * event moves the component by the change since the last record and refreshes it.
 */
package belrorix.editor.workspace.node.tools.drag;

import belrorix.core.type.Position2D;
import belrorix.editor.workspace.component.BaseComponent;

import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class DragHandler {

    private final Node node;

    private final Position2D dragDelta = new Position2D();
    private final BaseComponent baseComponent;

    public DragHandler(Node node, BaseComponent baseComponent) {
        this.node = node;
        this.baseComponent = baseComponent;
        init();
    }

    private void init() {
        node.addEventHandler(MouseEvent.MOUSE_ENTERED, (mouseEvent -> node.setCursor(Cursor.HAND)));

        node.addEventHandler(MouseEvent.MOUSE_PRESSED, (mouseEvent -> {
            dragDelta.set(mouseEvent.getSceneX(), mouseEvent.getSceneY());
            node.setCursor(Cursor.MOVE);
            // Takes focus so key handlers on this node receive later key presses.
            node.requestFocus();
        }));

        node.addEventHandler(MouseEvent.MOUSE_DRAGGED, (mouseEvent) -> {
            Position2D delta = dragDelta.move(-mouseEvent.getSceneX(), -mouseEvent.getSceneY());

            baseComponent.move(delta);
            baseComponent.refreshComponent();

            // Re-recorded after each move so the next delta covers only the movement since this
            // event, not since the press.
            dragDelta.set(mouseEvent.getSceneX(), mouseEvent.getSceneY());
        });

        node.addEventHandler(MouseEvent.MOUSE_RELEASED, (mouseEvent -> node.setCursor(Cursor.HAND)));
    }
}
