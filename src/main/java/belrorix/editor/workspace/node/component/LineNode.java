/*
 * A JavaFX Line that carries a component key and type, so code walking the canvas can tell which
 * component a line belongs to and filter lines by type through getTypeOrder.
 */
package belrorix.editor.workspace.node.component;

import belrorix.editor.workspace.component.ComponentType;

import javafx.scene.shape.Line;

/**
 * A line of a component, keyed like that component.
 */
public class LineNode extends Line implements ComponentNode {
    private final String key;
    private final ComponentType type;

    public LineNode(final ComponentType type, final String key) {
        this.key = key;
        this.type = type;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public ComponentType getTypeOrder() {
        return type;
    }
}
