/*
 * Deletes the component when the tool node is pressed, or when the Delete key is pressed while key
 * events reach the separate event node.
 */
package belrorix.editor.workspace.node.tools.delete;

import belrorix.editor.workspace.component.BaseComponent;

import javafx.scene.Node;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

class DeleteHandler {

    private final Node node;
    private final BaseComponent baseComponent;

    private final Node eventNode;

    DeleteHandler(Node node, BaseComponent baseComponent, Node eventNode) {
        this.node = node;
        this.baseComponent = baseComponent;
        this.eventNode = eventNode;
        init();
    }

    private void init() {
        node.addEventHandler(MouseEvent.MOUSE_PRESSED, mouseEvent -> baseComponent.delete());


        // JavaFX sends key events to the focus owner and its ancestors, so this fires only when
        // eventNode or a node inside it holds focus.
        eventNode.addEventHandler(KeyEvent.KEY_PRESSED, keyEvent -> {
            if(keyEvent.getCode() == KeyCode.DELETE)
                baseComponent.delete();
        });
    }
}
