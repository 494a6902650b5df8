/*
 * Contact dialog. runAndShow registers the dialog with its controller before showing it, so the
 * controller's close handler has a dialog to close.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;

import javafx.scene.Node;

public class ContactDialog extends Dialog {

    private final ContactDialogController controller;

    public ContactDialog(ScreensManager screensManager, Node screen, ContactDialogController controller) {
        super(screensManager, screen);
        this.controller = controller;
    }

    public void runAndShow() {
        controller.setDialog(this);
        this.showDialog();
    }
}
