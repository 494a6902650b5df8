/*
 * An ImageView that carries a component key and type, so code walking the canvas can tell which
 * component an image belongs to and filter images by type through getTypeOrder.
 */
package belrorix.editor.workspace.node.component;

import belrorix.editor.workspace.component.ComponentType;

import javafx.scene.image.ImageView;

/**
 * An image of a component, keyed like that component.
 */
public class ImageNode extends ImageView implements ComponentNode {
    private final String key;
    private final ComponentType type;

    public ImageNode(final ComponentType type, final String key) {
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
