/*
 * Font size access for components edited by the font size tool.
 */
package belrorix.editor.workspace.node.tools.fontSize;

public interface FontSizeComponent {

    double getFontSize();

    void setFontSize(double fontSize);
}
