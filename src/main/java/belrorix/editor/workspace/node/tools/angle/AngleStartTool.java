/*
 * Horizontal drag handle that edits a component's start angle. The handle's x position maps
 * linearly onto the range [valueMin, valueMax] along the component's width. setX re-reads the
 * parent's offset and width and places the handle at the current angle. Mouse press records the
 * grab point, and each drag converts the pointer's movement into a clamped track position, turns
 * that into a value and writes it back as the parent's start angle. The handle's own layout
 * changes only when setX is called again.
 */
package belrorix.editor.workspace.node.tools.angle;

import belrorix.core.type.Angle;
import belrorix.core.type.Position2D;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.LeftRightRangeValueHandler;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class AngleStartTool<T extends BaseComponent & AngleStartComponent> extends Pane implements ToolNode {
    /**
     * Serves as both the handle's diameter and the track margin passed to
     * LeftRightRangeValueHandler.
     */
    private static final int HANDLER_MARGIN = 20;

    private static final String LABEL = " A ";
    private static final String STYLE_CLASS_LABEL = "label-component-tool";
    private static final String STYLE_CLASS_BACKGROUND = "round-text-background-component-tool";

    private final T parentNode;

    /**
     * Scene point captured on mouse press, shifted by the handle's distance from the track start
     * so that later drags can be expressed relative to that start.
     */
    private final Position2D dragDelta = new Position2D();

    private final LeftRightRangeValueHandler rangeValue;

    public AngleStartTool(final T parentNode, final double valueMin, final double valueMax) {
        this.parentNode = parentNode;
        rangeValue = new LeftRightRangeValueHandler(valueMin, valueMax, HANDLER_MARGIN);
        // The track is initialised here so that the range handler has a valid length before the
        // first setX or press event.
        rangeValue.updatePosition(parentNode.getOffset().getX(), parentNode.getWidth());

        // A 1×1 preferred size keeps the pane itself tiny, so only the child handle defines what
        // is visible and clickable.
        setPrefWidth(1);
        setPrefHeight(1);

        final ToolHandler toolHandler = new ToolHandler(LABEL, STYLE_CLASS_LABEL, STYLE_CLASS_BACKGROUND, Cursor.H_RESIZE, HANDLER_MARGIN, HANDLER_MARGIN);
        getChildren().addAll(toolHandler);

        addEventsHandlers();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ComponentType getTypeOrder() {
        return ComponentType.ANGLE_START_TOOL;
    }

    @Override
    public void setActive(final boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(final int position, final double x) {
        // The track is refreshed on every call because the parent may have moved or been resized
        // since the last layout.
        rangeValue.updatePosition(parentNode.getOffset().getX(), parentNode.getWidth());
        final double valueRate = rangeValue.countValueRate(parentNode.getAngleStart().getValue());
        setLayoutX(x + rangeValue.countPositionForRate(valueRate));
    }

    @Override
    public void setY(final int position, final double y) {
        // Subtracting half the handle size centres the 20-pixel handle vertically on the parent's
        // bottom edge.
        setLayoutY(y + parentNode.getHeight() - (double) HANDLER_MARGIN / 2);
    }

    private void addEventsHandlers() {
        addEventHandler(MouseEvent.MOUSE_PRESSED, event -> {
            // Adds the gap between the track start and the handle's current layout x to the scene
            // x. Dragging then continues from where the handle already sits instead of jumping.
            final double valueOffset = rangeValue.countPosition(getLayoutX());
            dragDelta.set(event.getSceneX() + valueOffset, event.getSceneY());
        });
        addEventHandler(MouseEvent.MOUSE_DRAGGED, event -> {
            final Position2D offset = dragDelta.moveBack(event.getSceneX(), event.getSceneY());
            // The moved offset is negated into a distance from the track start, which
            // countPositionInRange then clamps to the track.
            final double newPosition = rangeValue.countPositionInRange(-offset.getX());
            final double newValue = rangeValue.countValueForPosition(newPosition);
            parentNode.setAngleStart(new Angle(newValue));
        });
    }
}
