/*
 * Color access for components edited by the color tool.
 */
package belrorix.editor.workspace.node.tools.color;

import javafx.scene.paint.Color;

public interface ColorableComponent {

    Color getColor();

    void setColor(Color color);
}
