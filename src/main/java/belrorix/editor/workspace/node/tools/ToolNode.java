/*
 * Component node that works as an edit tool and can be shown or hidden and positioned along each
 * axis.
 */
package belrorix.editor.workspace.node.tools;

import belrorix.editor.workspace.node.component.ComponentNode;

public interface ToolNode extends ComponentNode {
    void setActive(final boolean active);

    void setX(final int position, final double x);

    void setY(final int position, final double y);
}
