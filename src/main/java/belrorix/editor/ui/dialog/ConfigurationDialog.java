/*
 * Dialog for configuration settings. runAndShow hands the dialog to its controller and only then
 * shows it.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;

import javafx.scene.Node;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

public class ConfigurationDialog extends Dialog {

    private final ConfigurationDialogController controller;

    /**
     * Public shortcut Ctrl+Alt+P; this class itself never registers it.
     */
    public static final KeyCombination keyShortcut = new KeyCodeCombination(KeyCode.P,
            KeyCombination.CONTROL_DOWN, KeyCombination.ALT_DOWN);

    public ConfigurationDialog(ScreensManager screensManager, Node screen, ConfigurationDialogController controller) {
        super(screensManager, screen);
        this.controller = controller;
    }

    public void runAndShow() {
        // Must come before showDialog, so the controller's close handler has a dialog to act on.
        controller.setDialog(this);
        this.showDialog();
    }
}
