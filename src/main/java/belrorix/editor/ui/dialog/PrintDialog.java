/*
 * Print dialog. runAndShow gives the controller the dialog and the workspace widget to print
 * before showing, so the print handlers know what to close and what to print.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;

import javafx.scene.Node;

public class PrintDialog extends Dialog {

    private final PrintDialogController controller;

    public PrintDialog(ScreensManager screensManager, Node screen, PrintDialogController controller) {
        super(screensManager, screen);
        this.controller = controller;
    }

    public void runAndShow(WorkspaceWidget workspaceWidget) {
        controller.setDialog(this, workspaceWidget);
        this.showDialog();
    }
}
