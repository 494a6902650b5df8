/*
 * Backs the print dialog's FXML with four print handlers. They differ only in whether colours are
 * inverted and whether the output is mirrored, and each also reads the colour checkbox. A handler
 * builds an image operation configuration, closes the dialog, starts a progress dialog through the
 * screens manager, and passes that task and the configuration to the workspace widget's print.
 * setDialog must supply both the dialog and the widget before any handler runs.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.draw.ImageOperationConfiguration;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;

public class PrintDialogController implements Initializable, ControlledScreen {

    @FXML
    private Button closeButton;

    @FXML
    private CheckBox colorPrintCheckbox;

    private Dialog dialog;

    private ProgressTask task;

    private WorkspaceWidget workspaceWidget;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
    }

    @Override
    public void setScreenParent(ScreensManager screensManager) {
    }

    @Override
    public void prepareScene(ProgressTask progressTask) {
    }

    @Override
    public void releaseScene() {
    }

    public void setDialog(Dialog dialog, WorkspaceWidget workspaceWidget) {
        this.dialog = dialog;
        this.workspaceWidget = workspaceWidget;
    }

    public void close(ActionEvent actionEvent) {
        this.dialog.close();
    }

    /**
     * Plain print: no inversion and no mirroring.
     */
    public void printNormal(ActionEvent actionEvent) {
        ImageOperationConfiguration configuration = new ImageOperationConfiguration();
        configuration.disableInvertColors();
        configuration.disableUseMirror();
        configuration.setColor(getColorChoose());
        // The dialog is closed first, which re-enables the screens manager and removes this modal
        // stage before the progress dialog opens.
        this.dialog.close();
        // The screens manager comes from the dialog because this controller stores none of its
        // own.
        ProgressTask task = this.dialog.getScreensManager().runAndShowProgressDialog();
        this.workspaceWidget.print(task, configuration);
    }

    /**
     * True when colour printing is ticked; every print mode passes this to setColor.
     */
    private boolean getColorChoose() {
        return this.colorPrintCheckbox.isSelected();
    }

    /**
     * Inverts colours without mirroring.
     */
    public void printInvert(ActionEvent actionEvent) {
        ImageOperationConfiguration configuration = new ImageOperationConfiguration();
        configuration.enableInvertColors();
        configuration.disableUseMirror();
        configuration.setColor(getColorChoose());
        this.dialog.close();
        ProgressTask task = this.dialog.getScreensManager().runAndShowProgressDialog();
        this.workspaceWidget.print(task, configuration);
    }

    /**
     * Mirrors without inverting colours.
     */
    public void printMirror(ActionEvent actionEvent) {
        ImageOperationConfiguration configuration = new ImageOperationConfiguration();
        configuration.disableInvertColors();
        configuration.enableUseMirror();
        configuration.setColor(getColorChoose());
        this.dialog.close();
        ProgressTask task = this.dialog.getScreensManager().runAndShowProgressDialog();
        this.workspaceWidget.print(task, configuration);
    }

    /**
     * Both inverts colours and mirrors.
     */
    public void printInvertMirror(ActionEvent actionEvent) {
        ImageOperationConfiguration configuration = new ImageOperationConfiguration();
        configuration.enableInvertColors();
        configuration.enableUseMirror();
        configuration.setColor(getColorChoose());
        this.dialog.close();
        ProgressTask task = this.dialog.getScreensManager().runAndShowProgressDialog();
        this.workspaceWidget.print(task, configuration);
    }

}
