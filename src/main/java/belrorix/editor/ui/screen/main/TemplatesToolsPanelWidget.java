/*
 * A ToolsPanelWidget that passes its pane straight to the parent and adds only four public string
 * keys.
 */
package belrorix.editor.ui.screen.main;

import belrorix.editor.ui.widget.display.toolPanel.ToolsPanelWidget;

import javafx.scene.layout.Pane;

public class TemplatesToolsPanelWidget extends ToolsPanelWidget {

    /**
     * Each key's value is its own constant name.
     */
    public final static String KEY_PLATES = "KEY_PLATES";
    public final static String KEY_PROJECTS = "KEY_PROJECTS";
    public final static String KEY_ARCHIVES = "KEY_ARCHIVES";
    public static final String KEY_OBITUARY_NOTICE = "KEY_OBITUARY_NOTICE";

    public TemplatesToolsPanelWidget(Pane box) {
        super(box);
    }
}
