/*
 * Names the five tool panels of the editor. The same keys are used when panels are registered,
 * activated and selected.
 */
package belrorix.editor.ui.screen.editor;

import belrorix.editor.ui.widget.display.toolPanel.ToolsPanelWidget;

import javafx.scene.layout.Pane;

class EditorToolsPanelWidget extends ToolsPanelWidget {
    static final String KEY_FRAME = "KEY_FRAME";
    static final String KEY_RIBBON = "KEY_RIBBON";
    static final String KEY_ICON = "KEY_ICON";
    static final String KEY_IMAGE = "KEY_IMAGE";
    static final String KEY_TEXT = "KEY_TEXT";

    EditorToolsPanelWidget(Pane toolsPanelBox) {
        super(toolsPanelBox);
    }
}
