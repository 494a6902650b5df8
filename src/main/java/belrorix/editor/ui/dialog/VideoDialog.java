/*
 * Video dialog. runAndShow registers the dialog with its controller, whose close handler needs it,
 * and then shows it.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;

import javafx.scene.Node;

public class VideoDialog extends Dialog {

    private final VideoDialogController controller;

    public VideoDialog(ScreensManager screensManager, Node screen, VideoDialogController controller) {
        super(screensManager, screen);
        this.controller = controller;
    }

    public void runAndShow() {
        controller.setDialog(this);
        this.showDialog();
    }
}
