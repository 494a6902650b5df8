/*
 * Implemented by components whose angle step a tool can read and write.
 */
package belrorix.editor.workspace.node.tools.angleStep;

import belrorix.core.type.Angle;

public interface AngleStepComponent {
    Angle getAngleStep();

    void setAngleStep(final Angle angleStep);
}
