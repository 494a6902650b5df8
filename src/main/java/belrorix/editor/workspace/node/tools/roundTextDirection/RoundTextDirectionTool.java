/*
 * Shows a clickable arrow at the centre of a component and flips that component's round text
 * direction between clockwise and anticlockwise on each click. The parent must be both a
 * BaseComponent, for its size, and a RoundTextDirectionComponent, for the direction.
 */
package belrorix.editor.workspace.node.tools.roundTextDirection;

import belrorix.core.type.RoundTextDirection;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class RoundTextDirectionTool<T extends BaseComponent & RoundTextDirectionComponent> extends Pane implements ToolNode {

    private final static String CLOCKWISE_ARROW = "⟳";
    private final static String ANTICLOCKWISE_ARROW = "↺";

    private final static String STYLE_CLASS_LABEL = "black-label-component-tool";
    private final static String STYLE_CLASS_BACKGROUND = "flip-text-background-component-tool";

    private final T parentNode;
    private final ToolHandler toolHandler;

    public RoundTextDirectionTool(T parentNode) {
        this.parentNode = parentNode;
        setPrefWidth(1);
        setPrefHeight(1);

        // The clockwise arrow is only the starting label. Each click replaces it to match the
        // direction just set.
        toolHandler = new ToolHandler(CLOCKWISE_ARROW, STYLE_CLASS_LABEL, STYLE_CLASS_BACKGROUND, Cursor.HAND, 30, 30, 32);
        getChildren().addAll(toolHandler);

        addEventsHandlers();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ComponentType getTypeOrder() {
        return ComponentType.ROUND_TEXT_DIRECTION_TOOL;
    }

    @Override
    public void setActive(boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(int index, double x) {
        // Centres the 30-wide handler: with x = 0 and width = 200 it is laid out at 85. setY does
        // the same against the height.
        setLayoutX(x + parentNode.getWidth() / 2 - 15);
    }

    @Override
    public void setY(int index, double y) {
        setLayoutY(y + parentNode.getHeight() / 2 - 15);
    }

    private void addEventsHandlers() {
        addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            // Only CLOCKWISE becomes ANTICLOCKWISE, and any other value becomes CLOCKWISE. A null
            // direction throws here, because equals is called on it.
            RoundTextDirection textDirection = parentNode.getRoundTextDirection()
                    .equals(RoundTextDirection.CLOCKWISE) ?
                    RoundTextDirection.ANTICLOCKWISE : RoundTextDirection.CLOCKWISE;

            parentNode.setRoundTextDirection(textDirection);
            // The label is picked from the new direction, so the arrow and the parent's state
            // change together.
            toolHandler.setLabel(textDirection.equals(RoundTextDirection.CLOCKWISE) ?
                    CLOCKWISE_ARROW : ANTICLOCKWISE_ARROW
            );
        });
    }
}
