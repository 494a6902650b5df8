/*
 * Shared base for editor components: it keeps a component's geometry in its ComponentConfiguration
 * and mirrors it onto JavaFX nodes, namely an orange border, optional pivot markers and tool
 * nodes. Size and offset change through resize(Size2D) for the page, fit for following a page
 * resize, and move, resize(Position2D), rotate and setVerticalZoom for user edits. Most of these
 * end in refreshComponent, which lays out the border, markers and tools from the stored offset and
 * size. Selection, deletion, size and rotation are reported to outside code through a mouse-press
 * handler and observable properties.
 */
package belrorix.editor.workspace.component;

import com.google.common.collect.Ordering;

import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.Resize2D;
import belrorix.core.type.Size2D;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.ComponentConfigurationContainer;
import belrorix.editor.workspace.configuration.MainConfiguration;
import belrorix.editor.workspace.node.component.BorderNode;
import belrorix.editor.workspace.node.tools.ToolNode;
import belrorix.editor.workspace.node.tools.delete.DeleteTool;
import belrorix.editor.workspace.node.tools.drag.DragHandler;
import belrorix.editor.workspace.node.tools.resize.ResizeTool;
import belrorix.editor.workspace.node.tools.verticalResize.VerticalResizeTool;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;

public abstract class BaseComponent implements Component {
    protected static final double MINIMUM_SIZE = 10;
    protected static final double MAXIMUM_SIZE = 800;
    public static final Comparator<Component> COMPONENT_TYPE_COMPARATOR = new ComponentTypeComparator();
    /**
     * mainConfiguration holds name, label and type, and componentConfiguration holds offset,
     * sizes, rotation and ratios. release sets both to null, after which their getters throw.
     */
    private MainConfiguration mainConfiguration;
    private ComponentConfiguration componentConfiguration;

    private List<Node> nodes = new ArrayList<>();
    private List<Node> tools = new ArrayList<>();

    /**
     * delete() stores this component here. A change listener fires only when the value differs, so
     * only the first delete() call notifies listeners.
     */
    private final Property<Component> deleteRequest = new SimpleObjectProperty<Component>(this, "deleteRequest", null);
    private final Property sizeProperty = new SimpleDoubleProperty(this, "sizeProperty");
    private final Property rotateProperty = new SimpleDoubleProperty(this, "rotateProperty");
    private EventHandler<ActionEvent> selectEventHandler;

    /**
     * The page frame recorded by the last fit, which move clamps against. Both fields are null
     * until fit has run.
     */
    private Position2D canvasOffset;
    private Size2D canvasSize;

    private BorderNode borderNode;

    /**
     * The pivot markers exist only after addAxisMarker, and every use checks both for null.
     */
    private Rectangle borderPointTop;
    private Rectangle borderPointBottom;

    public BaseComponent(ComponentType type, ComponentConfigurationContainer configurationContainer) {
        mainConfiguration = configurationContainer.getMainConfiguration();
        componentConfiguration = configurationContainer.getComponentConfiguration();

        // The type is stored before init because init reads it through getType to build the border
        // node.
        mainConfiguration.setType(type);

        init();
    }

    @Override
    public void release() {
        mainConfiguration = null;
        componentConfiguration = null;

        deleteRequest.unbind();
        sizeProperty.unbind();
        rotateProperty.unbind();

        selectEventHandler = null;

        nodes.clear();
        nodes = null;

        borderNode = null;

        tools.clear();
        tools = null;
    }

    @Override
    public String getName() {
        return mainConfiguration.getName();
    }

    @Override
    public String getLabel() {
        return mainConfiguration.getLabel();
    }

    @Override
    public void setLabel(String label) {
        mainConfiguration.setLabel(label);
    }

    @Override
    public ComponentConfiguration getComponentConfiguration() {
        return componentConfiguration;
    }

    @Override
    public ComponentType getType() {
        return mainConfiguration.getType();
    }

    private void init() {
        // The border starts hidden and disabled, so it appears only through setActive and never
        // takes mouse events itself.
        borderNode = new BorderNode(getType(), mainConfiguration.getName() + ComponentType.BORDER.getName());
        borderNode.setWidth(getWidth());
        borderNode.setHeight(getHeight());
        borderNode.setLayoutX(getOffset().getX());
        borderNode.setLayoutY(getOffset().getY());
        borderNode.setStroke(Color.ORANGE);
        borderNode.setStrokeType(StrokeType.OUTSIDE);
        borderNode.setFill(Color.TRANSPARENT);
        borderNode.setDisable(true);
        borderNode.setVisible(false);
        addNode(borderNode);
    }

    @Override
    public void setActive(boolean active) {
        borderNode.setVisible(active);

        if (borderPointTop != null && borderPointBottom != null) {
            borderPointTop.setVisible(active);
            borderPointBottom.setVisible(active);
        }

        // Only ToolNode instances react here; other tool nodes keep their visibility.
        for (Node tool : getTools()) {
            if (tool instanceof ToolNode) {
                ((ToolNode) tool).setActive(active);
            }
        }
    }

    @Override
    public Resize2D resize(Size2D viewSize) {
        // An empty view gives an empty Resize2D and leaves the component untouched.
        if (viewSize.isEmpty()) {
            return new Resize2D();
        }

        // The original size is fitted into the view and centered in it. Only the new width is
        // passed to setSize.
        Size2D newSize = componentConfiguration.getOriginalSize().fitToView(viewSize);
        Position2D newPosition = newSize.centerInView(viewSize);

        // Keep old size and offset!
        Size2D imageOldSize = new Size2D(componentConfiguration.getScaledSize());
        Position2D imageOldOffset = new Position2D(componentConfiguration.getOffset());
        // The old values are copies, so the Resize2D still holds the earlier state after the
        // configuration is overwritten below.
        Resize2D resize = new Resize2D(imageOldOffset, imageOldSize, newPosition, newSize);

        componentConfiguration.setOffset(newPosition);
        componentConfiguration.setSize(newSize.getWidth());

        refreshComponent();

        return resize;
    }

    @Override
    public void refreshComponent() {
        Position2D offset = getOffset();
        // i counts only ToolNode entries, so each tool receives its index among those entries
        // together with the component's offset.
        int i = 0;
        for (Node tool : getTools()) {
            if (tool instanceof ToolNode) {
                ((ToolNode) tool).setX(i, offset.getX());
                ((ToolNode) tool).setY(i, offset.getY());
                i++;
            }
        }

        double width = getWidth();
        double height = getHeight();

        borderNode.setWidth(width);
        borderNode.setHeight(height);
        borderNode.setLayoutX(offset.getX());
        borderNode.setLayoutY(offset.getY());

        if (borderPointTop != null && borderPointBottom != null) {
            // The markers are 4 by 4, so subtracting 2 centers them on the middle of the width:
            // offset x 100 and width 60 give 128, covering 128 to 132 around 130. The top marker
            // sits 4 above the top edge and the bottom marker right under the bottom edge.
            double pivotX = getOffset().getX() + getWidth() / 2 - 2;
            borderPointTop.setLayoutX(pivotX);
            borderPointTop.setLayoutY(getOffset().getY() - 4);

            borderPointBottom.setLayoutX(pivotX);
            borderPointBottom.setLayoutY(getOffset().getY() + getHeight());
        }
    }

    @Override
    public void fit(Resize2D resize) {
        // The new page frame is kept for later clamping in move.
        canvasOffset = resize.getNewOffset();
        canvasSize = resize.getNewSize();

        Position2D offset = componentConfiguration.getOffset();
        Position2D newOffset = resize.transformPosition(offset);
        componentConfiguration.setOffset(newOffset);

        // Size follows the page's width ratio: a size of 200 with a ratio of 1.5 becomes 300. That
        // value is stored and also sent to the size listeners.
        Ratio2D edgeRatio = resize.getEdgeRatio();
        double sizeValue = getSize() * edgeRatio.getWidth();
        setSize(sizeValue);
        setSizePropertyValue(sizeValue);

        refreshComponent();
    }

    protected void addNode(Node node) {
        addSelectEvent(node);
        nodes.add(node);
    }

    private void addSelectEvent(Node node) {
        // Nodes added before a handler exists get none here; addOnSelectComponentListener attaches
        // one later.
        if (selectEventHandler == null) {
            return;
        }

        // The handler field is read when the press happens, so the handler set most recently is
        // the one invoked.
        node.addEventHandler(MouseEvent.MOUSE_PRESSED, mouseEvent -> {
            selectEventHandler.handle(new ActionEvent());
            node.requestFocus();
        });
    }

    @Override
    public List<Node> getNodes() {
        return nodes;
    }

    protected void addDragTool(Node node) {
        new DragHandler(node, this);
    }

    protected void addResizeTool(Node node) {
        ResizeTool tool = new ResizeTool(this);
        tool.setVisible(false);
        addTool(tool);
    }

    protected void addVerticalResizeTool(Node node) {
        VerticalResizeTool tool = new VerticalResizeTool(this);
        tool.setVisible(false);

        addTool(tool);
    }

    protected void addDeleteTool(Node node) {
        DeleteTool tool = new DeleteTool(node, this);
        tool.setVisible(false);
        addTool(tool);
    }

    protected void addAxisMarker() {
        // The markers are added as ordinary nodes, so they go to the canvas with the other nodes
        // and carry the select handler.
        borderPointTop = new BorderNode(ComponentType.PIVOT_TOOL, "Top");
        borderPointTop.getStyleClass().add("pivot-tool");
        borderPointTop.setWidth(4);
        borderPointTop.setHeight(4);
        borderPointTop.setVisible(false);
        addNode(borderPointTop);

        borderPointBottom = new BorderNode(ComponentType.PIVOT_TOOL, "Bottom");
        borderPointBottom.getStyleClass().add("pivot-tool");
        borderPointBottom.setWidth(4);
        borderPointBottom.setHeight(4);
        borderPointBottom.setVisible(false);
        addNode(borderPointBottom);
    }

    protected void addTool(Node tool) {
        // Tools only go into the tools list; unlike addNode, no select handler is attached.
        tools.add(tool);
    }

    @Override
    public List<Node> getTools() {
        return tools;
    }

    public Size2D getScaledSize() {
        return componentConfiguration.getScaledSize();
    }

    public void setOffset(Position2D offset) {
        componentConfiguration.setOffset(offset);
    }

    public Position2D getOffset() {
        return componentConfiguration.getOffset();
    }

    public void setRotate(double rotate) {
        double result = rotate;
        // Out-of-range angles wrap round: 190 becomes -170 and -190 becomes 170.
        if (rotate < -180.0) {
            result = rotate + 360.0;
        } else if (rotate > 180.0) {
            result = rotate - 360.0;
        }

        componentConfiguration.setRotate(result);
        refreshComponent();
    }

    double getRotate() {
        return componentConfiguration.getRotate();
    }

    public void setSize(double size) {
        componentConfiguration.setSize(size);
    }

    protected void setAdditionalHeightRatio(double heightRatio) {
        // The width part of the additional ratio is kept, and only its height is replaced.
        Ratio2D ratio = new Ratio2D(componentConfiguration.getAdditionalRatio().getWidth(), heightRatio);
        componentConfiguration.setAdditionalRatio(ratio);
    }

    protected double getAdditionalHeightRatio() {
        return componentConfiguration.getAdditionalRatio().getHeight();
    }

    public void setComponentSize(Size2D size) {
        componentConfiguration.init(size.getWidth(), size.getWidth(), size.getHeight());
    }

    /**
     * Size means the scaled width, the same value that getWidth returns.
     */
    public double getSize() {
        return componentConfiguration.getScaledSize().getWidth();
    }

    @Override
    public double getWidth() {
        return componentConfiguration.getScaledSize().getWidth();
    }

    @Override
    public double getHeight() {
        return componentConfiguration.getScaledSize().getHeight();
    }

    public void move(Position2D offset) {
        Position2D componentOffset = getOffset();
        // The position is moved by the negated offset and then clamped to the page frame from the
        // last fit. The nodes are not refreshed here.
        Position2D newOffset = componentOffset.move(-offset.getX(), -offset.getY());
        newOffset = validateOffset(newOffset, canvasOffset, canvasSize);

        setOffset(newOffset);
    }

    @Override
    public Position2D validateOffset(Position2D offset, Position2D canvasOffset, Size2D canvasSize) {
        // Clamping uses the current scaled width and height.
        return offset.validate(new Size2D(getWidth(), getHeight()), canvasOffset, canvasSize);
    }

    public void rotate(double angle) {
        double componentRotate = getRotate();
        // The sum is wrapped by setRotate, so 170 plus 20 is stored as -170.
        double newAngle = componentRotate + angle;

        setRotate(newAngle);
        // Listeners receive the angle that setRotate stores.
        rotateProperty.setValue(getRotate());
    }

    public void resize(Position2D newSize) {
        // The size is the negated x value. An x of -50 gives 50, which is applied. An x of -5
        // gives 5 and an x of 20 gives -20; both fall below MINIMUM_SIZE and are ignored.
        double resizeValue = -newSize.getX();

        if (resizeValue < MINIMUM_SIZE) {
            return;
        }

        setSize(resizeValue);
        setSizePropertyValue(resizeValue);

        refreshComponent();
    }

    protected void setSizePropertyValue(double value) {
        sizeProperty.setValue(value);
    }

    public void delete() {
        deleteRequest.setValue(this);
    }

    public void setOnRotateChangeListener(ChangeListener<? super Number> listener) {
        rotateProperty.addListener(listener);
    }

    public void setOnSizeChangeListener(ChangeListener<? super Number> listener) {
        sizeProperty.addListener(listener);
    }

    @Override
    public void addOnDeleteComponentListener(ChangeListener<? super Component> listener) {
        deleteRequest.addListener(listener);
    }

    @Override
    public void addOnSelectComponentListener(EventHandler<ActionEvent> eventHandler) {
        // Only one handler is held, but each call adds another mouse handler to every existing
        // node, and each of those invokes the latest handler.
        selectEventHandler = eventHandler;

        for (Node node : getNodes()) {
            addSelectEvent(node);
        }
    }

    @Override
    public boolean requireAxis() {
        // A base component asks for no axis, so selecting it makes the canvas hide the page axis.
        return false;
    }

    public void setVerticalZoom(Size2D zoom) {
        // A zoom height below MINIMUM_SIZE is ignored. Otherwise the height is used unchanged as
        // the additional height ratio.
        if (zoom.getHeight() < MINIMUM_SIZE) {
            return;
        }

        setAdditionalHeightRatio(zoom.getHeight());
        refreshComponent();
    }

    /**
     * Orders components by the natural ordering of their types; WorkspaceCanvas.getComponentsList
     * uses it to sort its snapshot.
     */
    private static class ComponentTypeComparator implements Comparator<Component> {
        @Override
        public int compare(Component component1, Component component2) {
            return Ordering.natural().compare(component1.getType(), component2.getType());
        }
    }
}
