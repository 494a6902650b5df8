/*
 * Vertical drag handle that edits a component's angle step, with higher values placed higher on
 * screen. The handle's y position maps onto [valueMin, valueMax] along the component's height
 * through DownUpRangeValueHandler. setY refreshes the track from the parent's y offset and height
 * and places the handle at the current step. Mouse press records the grab point, and each drag
 * converts vertical movement into a clamped track position and value, which is then stored as the
 * parent's angle step. setX pins the handle to the parent's left edge.
 */
package belrorix.editor.workspace.node.tools.angleStep;

import belrorix.core.type.Angle;
import belrorix.core.type.Position2D;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.DownUpRangeValueHandler;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class AngleStepTool<T extends BaseComponent & AngleStepComponent> extends Pane implements ToolNode {
    /**
     * Used as the handle's diameter and as the track margin.
     */
    private static final int HANDLER_MARGIN = 20;

    private static final String LABEL = " D ";
    private static final String STYLE_CLASS_LABEL = "label-component-tool";
    private static final String STYLE_CLASS_BACKGROUND = "round-text-background-component-tool";

    /**
     * Scene point recorded on press, with its y shifted by the handle's distance from the track so
     * that drags stay relative to where the handle was grabbed.
     */
    private final Position2D dragDelta = new Position2D();

    private final DownUpRangeValueHandler rangeValue;
    private final T parentNode;

    public AngleStepTool(final T parentNode, final double valueMin, final double valueMax) {
        this.parentNode = parentNode;
        rangeValue = new DownUpRangeValueHandler(valueMin, valueMax, HANDLER_MARGIN);
        // The track is initialised here so that the handler has a valid length before the first
        // setY or press event.
        rangeValue.updatePosition(parentNode.getOffset().getY(), parentNode.getHeight());

        setPrefWidth(1);
        setPrefHeight(1);

        final ToolHandler toolHandler = new ToolHandler(LABEL, STYLE_CLASS_LABEL, STYLE_CLASS_BACKGROUND, Cursor.V_RESIZE, HANDLER_MARGIN, HANDLER_MARGIN);
        getChildren().addAll(toolHandler);

        addEventsHandlers();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ComponentType getTypeOrder() {
        return ComponentType.ANGLE_STEP_TOOL;
    }

    @Override
    public void setActive(final boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(final int position, final double x) {
        // Subtracting half the handle size centres the handle horizontally on x, the parent's left
        // edge.
        setLayoutX(x - (double) HANDLER_MARGIN / 2);
    }

    @Override
    public void setY(final int position, final double y) {
        // The track is recomputed on every call to follow the parent's current offset and height.
        rangeValue.updatePosition(parentNode.getOffset().getY(), parentNode.getHeight());
        final double valueRate = rangeValue.countValueRate(parentNode.getAngleStep().getValue());
        // countValueRate inverts the rate, so the maximum step gives the smallest offset and the
        // handle sits near the top. The half-margin shift is undone on press.
        setLayoutY(y + rangeValue.countPositionForRate(valueRate) + (double) HANDLER_MARGIN / 2);
    }

    private void addEventsHandlers() {
        addEventHandler(MouseEvent.MOUSE_PRESSED, event -> {
            // The half-margin added here reverses the shift from setY before measuring the
            // distance along the track, so a press does not make the value jump.
            final double valueOffset = rangeValue.countPosition(getLayoutY() + (double) HANDLER_MARGIN / 2);
            dragDelta.set(event.getSceneX(), event.getSceneY() + valueOffset);
        });
        addEventHandler(MouseEvent.MOUSE_DRAGGED, event -> {
            final Position2D offset = dragDelta.moveBack(event.getSceneX(), event.getSceneY());
            // Unlike AngleStartTool, the y offset is used without negation, because this track
            // measures upward from its bottom start.
            final double newPosition = rangeValue.countPositionInRange(offset.getY());
            final double newValue = rangeValue.countValueForPosition(newPosition);
            parentNode.setAngleStep(new Angle(newValue));
        });
    }
}
