/*
 * Implemented by components whose start angle a tool can read and write.
 */
package belrorix.editor.workspace.node.tools.angle;

import belrorix.core.type.Angle;

public interface AngleStartComponent {
    Angle getAngleStart();

    void setAngleStart(final Angle angleStart);
}
