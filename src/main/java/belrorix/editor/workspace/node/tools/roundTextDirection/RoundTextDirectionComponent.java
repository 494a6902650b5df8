/*
 * Lets RoundTextDirectionTool read and replace a component's round text direction when it toggles
 * it.
 */
package belrorix.editor.workspace.node.tools.roundTextDirection;

import belrorix.core.type.RoundTextDirection;

public interface RoundTextDirectionComponent {

    RoundTextDirection getRoundTextDirection();

    void setRoundTextDirection(RoundTextDirection roundTextDirection);
}
