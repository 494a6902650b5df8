/*
 * Adds a "T" handle to a text component, together with a TextArea that starts hidden and is used
 * to edit the component's text. All editing behaviour is wired by a TypingHandler created in the
 * constructor. The rest of the class only places the tool near the given coordinates and shows or
 * hides it.
 */
package belrorix.editor.workspace.node.tools.typing;

import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Pane;

public class TypingTool<T extends Component & TextComponent> extends Pane implements ToolNode {

    private final static String LABEL = " T ";
    private final static String STYLE_CLASS_LABEL = "label-component-tool";
    private final static String STYLE_CLASS_BACKGROUND = "text-background-component-tool";

    public TypingTool(Node node, T parentNode, String defaultText) {
        setPrefWidth(1);
        setPrefHeight(1);

        TextArea textArea = new TextArea();
        textArea.setLayoutX(0);
        // Places the editor 70 units above the tool, which is the height showTextEditor gives it,
        // so the open editor ends at the tool's top.
        textArea.setLayoutY(-70);
        textArea.setPrefWidth(1);
        textArea.setPrefHeight(1);
        textArea.setVisible(false);
        textArea.setDisable(true);

        // The TextArea is added before the ToolHandler, so the handler is drawn above it where
        // they overlap.
        getChildren().add(textArea);
        // The handler is not stored. The listeners it registers on this pane, the node and the
        // TextArea keep it reachable.
        new TypingHandler<>(this, parentNode, textArea, node, defaultText);

        ToolHandler toolHandler = new ToolHandler(LABEL, STYLE_CLASS_LABEL, STYLE_CLASS_BACKGROUND, Cursor.HAND, 20, 20);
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
        // Shifts by 10, half of the 20 passed to ToolHandler, so x = 50 places the handle at 40.
        setLayoutX(x - 10);
    }

    @Override
    public void setY(int index, double y) {
        setLayoutY(y - 10);
    }
}
