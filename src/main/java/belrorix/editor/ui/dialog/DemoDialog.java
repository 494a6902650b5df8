/*
 * Demo dialog. runAndShow links the controller to the dialog and shows it, and setText forwards
 * message text to the controller's label.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;

import javafx.scene.Node;

public class DemoDialog extends Dialog {

    private final DemoDialogController controller;

    public DemoDialog(ScreensManager screensManager, Node screen, DemoDialogController controller) {
        super(screensManager, screen);
        this.controller = controller;
    }

    public void runAndShow() {
        controller.setDialog(this);
        this.showDialog();
    }

    public void setText(String text) {
        controller.setText(text);
    }
}
