/*
 * Contract for scene nodes that NodeComparator can sort by ComponentType.
 */
package belrorix.editor.workspace.node.component;

import belrorix.editor.workspace.component.ComponentType;

public interface ComponentNode {
    String getKey();

    ComponentType getTypeOrder();
}
