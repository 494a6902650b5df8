/*
 * Error dialog. runAndShow links the controller, sets the message and then shows the stage, so the
 * text is in place before the window appears.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;

import javafx.scene.Node;

public class ErrorDialog extends Dialog {

    private final ErrorDialogController controller;

    public ErrorDialog(ScreensManager screensManager, Node screen, ErrorDialogController controller) {
        super(screensManager, screen);
        this.controller = controller;
    }

    public void runAndShow(String text) {
        controller.setDialog(this);
        this.setText(text);
        this.showDialog();
    }

    public void setText(String text) {
        controller.setText(text);
    }

}
