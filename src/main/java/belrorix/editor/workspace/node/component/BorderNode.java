/*
 * Rectangle that frames a workspace component and reports a border-specific ComponentType as its
 * sort key. The constructor maps the framed component's type once to a matching BORDER_* type and
 * stores it with the key, so NodeComparator can order borders relative to other component nodes.
 */
package belrorix.editor.workspace.node.component;

import belrorix.editor.workspace.component.ComponentType;

import javafx.scene.shape.Rectangle;

public class BorderNode extends Rectangle implements ComponentNode {
    private final String key;
    private final ComponentType type;

    public BorderNode(final ComponentType type, final String key) {
        this.key = key;
        this.type = selectType(type);
    }

    /**
     * Maps RIBBON, ICON, IMAGE and TEXT to their BORDER_* counterparts and keeps PIVOT_TOOL
     * unchanged. Every other type falls back to plain BORDER.
     */
    private ComponentType selectType(final ComponentType componentType) {
        switch (componentType) {
            case RIBBON:
                return ComponentType.BORDER_RIBBON;
            case ICON:
                return ComponentType.BORDER_ICON;
            case IMAGE:
                return ComponentType.BORDER_IMAGE;
            case TEXT:
                return ComponentType.BORDER_TEXT;
            case PIVOT_TOOL:
                return ComponentType.PIVOT_TOOL;
            default:
                return ComponentType.BORDER;
        }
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
