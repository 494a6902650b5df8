/*
 * Provides a vertical handle that sets a component's font size by dragging. A
 * DownUpRangeValueHandler maps sizes between valueMin and valueMax to positions along the
 * component's height, with a 20 pixel margin. setY refreshes that mapping and moves the handle to
 * the current size, while press and drag events turn pointer movement back into a new size.
 */
package belrorix.editor.workspace.node.tools.fontSize;

import belrorix.core.type.Position2D;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.tools.DownUpRangeValueHandler;
import belrorix.editor.workspace.node.tools.ToolHandler;
import belrorix.editor.workspace.node.tools.ToolNode;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class FontSizeTool<T extends BaseComponent & FontSizeComponent> extends Pane implements ToolNode {

    /**
     * Used both as the range margin and as the handle's width and height.
     */
    private static final int HANDLER_MARGIN = 20;

    private static final String LABEL = " S ";
    private static final String STYLE_CLASS_LABEL = "label-component-tool";
    private static final String STYLE_CLASS_BACKGROUND = "round-text-background-component-tool";

    /**
     * Scene position from the press, shifted by the handle's position within the range.
     */
    private final Position2D dragDelta = new Position2D();
    private final DownUpRangeValueHandler rangeValue;
    private final T parentNode;

    public FontSizeTool(T parentNode, double valueMin, double valueMax) {
        this.parentNode = parentNode;
        this.rangeValue = new DownUpRangeValueHandler(
                valueMin,
                valueMax,
                HANDLER_MARGIN
        );

        // Seeds the mapping with the component's current offset and height before any setY call.
        rangeValue.updatePosition(
                parentNode.getOffset().getY(),
                parentNode.getHeight()
        );

        setPrefWidth(1);
        setPrefHeight(1);

        ToolHandler fontSizeHandler = new ToolHandler(
                LABEL,
                STYLE_CLASS_LABEL,
                STYLE_CLASS_BACKGROUND,
                Cursor.V_RESIZE,
                HANDLER_MARGIN,
                HANDLER_MARGIN
        );

        getChildren().addAll(fontSizeHandler);
        addEventsHandlers();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ComponentType getTypeOrder() {
        return ComponentType.FONT_SIZE_TEXT_TOOL;
    }

    @Override
    public void setActive(boolean active) {
        setVisible(active);
    }

    @Override
    public void setX(int index, double x) {
        setLayoutX(x + parentNode.getWidth() - 10.0);
    }

    @Override
    public void setY(int index, double y) {
        // Refreshed on every setY so a moved or resized component maps sizes to its new height.
        rangeValue.updatePosition(
                parentNode.getOffset().getY(),
                parentNode.getHeight()
        );
        double valueRate = rangeValue.countValueRate(parentNode.getFontSize());

        // Centred on the value position, as the press handler reads it back with layout plus 10.
        setLayoutY(y + rangeValue.countPositionForRate(valueRate) - 10.0);
    }

    private void addEventsHandlers() {
        addEventHandler(MouseEvent.MOUSE_PRESSED, event -> {
            // Plus 10 undoes the centring from setY, giving the position the press started from.
            double valueOffset = rangeValue.countPosition(
                    getLayoutY() + 10.0);

            dragDelta.set(event.getSceneX(), event.getSceneY() + valueOffset);
        });

        addEventHandler(MouseEvent.MOUSE_DRAGGED, event -> {
            Position2D offset = dragDelta.moveBack(
                    event.getSceneX(),
                    event.getSceneY()
            );

            // The offset's y goes through countPositionInRange and then becomes a font size; only
            // the component changes here, and the handle itself moves on the next setY.
            double newPosition = rangeValue.countPositionInRange(offset.getY());
            double newValue = rangeValue.countValueForPosition(newPosition);

            parentNode.setFontSize(newValue);
        });
    }

}
