/*
 * Font access for components edited by the font selector tool.
 */
package belrorix.editor.workspace.node.tools.font;

import javafx.scene.text.Font;

public interface FontableComponent {

    void setFont(Font font);

    Font getJavaFxFont();

    Font buildJavaFxFont(double fontSize);
}
