/*
 * Manages the components placed on one editor pane: each component's nodes and tool nodes are
 * added to the pane's children, kept sorted by NODE_COMPARATOR, and removed again with the
 * component. The single page component sets the frame. Whenever the pane's width or height
 * changes, the page is fitted to the pane first, and the Resize2D it returns is handed to every
 * component so they follow the page. Selection runs from a component's select handler through
 * activeComponentChangeNode into selectComponent, which marks one component active and shows the
 * page axis when that component asks for one. release() detaches everything and leaves the canvas
 * unusable.
 */
package belrorix.editor.workspace;

import belrorix.core.type.Position2D;
import belrorix.core.type.Resize2D;
import belrorix.core.type.Size2D;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.node.component.NodeComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class WorkspaceCanvas {
    private static final NodeComparator NODE_COMPARATOR = new NodeComparator();

    private ChangeListener<? super Number> widthListener;
    private ChangeListener<? super Number> heightListener;

    private Pane parent;
    /**
     * Holds the component most recently selected by a mouse press. The listener given to
     * addOnActiveComponentNodeChange observes it, and as a change listener it fires only when a
     * different component is selected.
     */
    private ObjectProperty<Component> activeComponentChangeNode = new SimpleObjectProperty(this, "activeComponentChangeNode", null);

    private PageComponent pageComponent;

    /**
     * The constructor replaces this TreeMap with a HashMap, so iteration over components follows
     * no name order. Keys are component names.
     */
    private Map<String, Component> components = new TreeMap<>();
    private ChangeListener<? super Component> activeComponentListener;
    private ChangeListener<? super Component> onDeleteComponentListener;

    public WorkspaceCanvas(Pane parent) {
        this.parent = parent;
        this.components = new HashMap<>();

        // Each listener passes the new value of its own dimension and reads the other one from the
        // pane, so either change leads to a full refit.
        widthListener = (observable, currentWidth, newWidth) -> {
            resize(newWidth.doubleValue(), this.parent.getHeight());
        };
        parent.widthProperty().addListener(widthListener);

        heightListener = (observable, currentHeight, newHeight) -> {
            resize(this.parent.getWidth(), newHeight.doubleValue());
        };
        parent.heightProperty().addListener(heightListener);
    }

    public void refresh() {
        resize(parent.getWidth(), parent.getHeight());
    }

    private void resize(double width, double height) {
        // Without a page there is no frame to fit to, so pane size changes are ignored until a
        // page component is added.
        if (pageComponent == null) {
            return;
        }

        Resize2D resize = pageComponent.resize(new Size2D(width, height));

        // The page itself is in the map, so it also receives fit with the Resize2D it has just
        // produced.
        for (Map.Entry<String, Component> component : components.entrySet()) {
            component.getValue().fit(resize);
        }
    }

    public void replaceComponents(Component component) {
        // Keys are gathered first because removeComponent changes the map, which must not happen
        // while its entry set is being iterated. Every component of the new one's type is removed,
        // so the new component replaces all of its type.
        Collection<String> keys = new ArrayList<>();

        for (Map.Entry<String, Component> componentEntry : getComponents().entrySet()) {
            if (componentEntry.getValue().getType() == component.getType()) {
                keys.add(componentEntry.getKey());
            }
        }

        for (String key : keys) {
            removeComponent(key);
        }

        addComponent(component);
    }

    public void addComponent(Component component) {
        if (component instanceof PageComponent) {
            pageComponent = (PageComponent) component;
        }

        // Listeners are attached before the nodes reach the pane, so the select handler is on
        // every node from the start.
        component = applyComponentListeners(component);

        List<Node> componentNodes = component.getNodes();
        addNodes(componentNodes);

        List<Node> toolNodes = component.getTools();
        addNodes(toolNodes);

        components.put(component.getName(), component);
    }

    public Component applyComponentListeners(Component component) {
        // The select handler is installed only when addOnActiveComponentNodeChange was called
        // earlier, so components added before that call cannot be selected by mouse.
        if (activeComponentListener != null) {
            // On a mouse press the property is set first, which informs the outside listener. Then
            // the canvas marks only this component active.
            component.addOnSelectComponentListener(actionEvent -> {
                activeComponentChangeNode.set(component);
                selectComponent(component.getName());
            });
        }

        if (onDeleteComponentListener != null) {
            component.addOnDeleteComponentListener(onDeleteComponentListener);
        }

        return component;
    }

    public void selectComponent(String selectedComponentKey) {
        Component selectedComponent = null;

        // A key that matches no component leaves every component inactive and the page axis
        // hidden.
        for (Map.Entry<String, Component> component : components.entrySet()) {
            boolean isSelected = component.getKey().equals(selectedComponentKey);
            component.getValue().setActive(isSelected);

            if (isSelected) {
                selectedComponent = component.getValue();
            }
        }

        prepareAxis(pageComponent, selectedComponent);
    }

    private void prepareAxis(PageComponent pageComponent, Component selectedComponent) {
        if (pageComponent == null) {
            return;
        }

        if (selectedComponent == null || !selectedComponent.requireAxis()) {
            pageComponent.hideAxis();
        } else {
            pageComponent.showAxis();
        }
    }

    private void addNodes(Collection<Node> nodes) {
        parent.getChildren().addAll(nodes);
        // Children are re-sorted after every add so the new nodes take their place in the stacking
        // order that the comparator defines.
        FXCollections.sort(parent.getChildren(), NODE_COMPARATOR);
    }

    public void removeComponent(String key) {
        Component component = components.get(key);

        // Unknown keys are a no-op.
        if (component == null) {
            return;
        }

        removeNodes(component.getTools());
        removeNodes(component.getNodes());

        components.remove(key);
        // The page reference is cleared together with its entry, so resize and the page getters
        // fall back to doing nothing or returning empty values.
        if (component == pageComponent) {
            pageComponent = null;
        }
    }

    private void removeNodes(Collection<Node> nodes) {
        parent.getChildren().removeAll(nodes);
    }

    public Component getComponent(String key) {
        return components.get(key);
    }

    /**
     * Returns the live map, not a copy. Changes made through it bypass the node handling done in
     * addComponent and removeComponent.
     */
    public Map<String, Component> getComponents() {
        return components;
    }

    public void clear() {
        // Keys are copied because removeComponent removes entries from the map being walked.
        Iterable<String> componentsKeys = new HashSet<>(components.keySet());
        for (String key : componentsKeys) {
            removeComponent(key);
        }
    }

    public PageComponent getPageComponent() {
        return pageComponent;
    }

    public int getComponentsNumber() {
        return components.size();
    }

    public void addOnActiveComponentNodeChange(ChangeListener<? super Component> listener) {
        activeComponentListener = listener;
        activeComponentChangeNode.addListener(listener);
    }

    public void setOnDeleteComponentListener(ChangeListener<? super Component> listener) {
        onDeleteComponentListener = listener;
    }

    /**
     * Each page getter returns an empty Size2D or Position2D instead of null while no page is set.
     */
    public Size2D getPageScaledSize() {
        return pageComponent == null ? new Size2D() : pageComponent.getScaledSize();
    }

    public Size2D getPageOriginalSize() {
        return pageComponent == null ? new Size2D() : pageComponent.getOriginalSize();
    }

    public Size2D getPagePrintSize() {
        return pageComponent == null ? new Size2D() : pageComponent.getPrintSize();
    }

    public Position2D getPageOffset() {
        return pageComponent == null ? new Position2D() : pageComponent.getOffset();
    }

    /**
     * Unset components and events!
     *
     * Use this method, when you don`t wont to use this canvas.
     */
    public void release() {
        // The listeners come off before parent is nulled, since they read parent. After release,
        // any method that touches parent or components throws a NullPointerException.
        parent.widthProperty().removeListener(widthListener);
        widthListener = null;

        parent.heightProperty().removeListener(heightListener);
        heightListener = null;

        parent.getChildren().clear();
        parent = null;

        if (activeComponentListener != null) {
            activeComponentChangeNode.removeListener(activeComponentListener);
        }
        activeComponentListener = null;
        activeComponentChangeNode = null;

        // Each component drops its own state before the map is emptied.
        for (Component component : components.values()) {
            component.release();
        }

        pageComponent = null;
        components.clear();
        components = null;
    }

    public Collection<Component> getComponentsList() {
        // Returns a sorted, unmodifiable snapshot ordered by component type. Components added to
        // the canvas later do not appear in it.
        List<Component> componentsList = new ArrayList<>(getComponents().values());
        componentsList.sort(BaseComponent.COMPONENT_TYPE_COMPARATOR);
        return Collections.unmodifiableList(componentsList);
    }
}
