/*
 * Backs the demo dialog's FXML: it shows a text message in a label and closes the dialog when the
 * close button fires.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

public class DemoDialogController implements Initializable, ControlledScreen {

    @FXML
    private Label textLabel;

    @FXML
    private Button closeButton;

    private Dialog dialog;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        // The handler reads dialog when the button is clicked, so setDialog only has to run before
        // a click, not before initialize.
        this.closeButton.setOnAction(actionEvent -> this.dialog.close());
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

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * textLabel must already have been injected by FXML loading when this is called.
     */
    public void setText(String text) {
        this.textLabel.setText(text);
    }

}
