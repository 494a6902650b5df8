/*
 * Backs the contact dialog's FXML. close dismisses the dialog supplied through setDialog. The two
 * mouse handlers ask ScreensManager to open the configured website and email addresses. The screen
 * lifecycle methods do nothing here.
 */
package belrorix.editor.ui.dialog;

import belrorix.ScreenConfiguration;
import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;

public class ContactDialogController implements Initializable, ControlledScreen {

    @FXML
    private Button closeButton;

    private Dialog dialog;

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

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void close(ActionEvent actionEvent) {
        this.dialog.close();
    }

    public void displayWebsite(MouseEvent event) {
        // Opening is done by a static helper on ScreensManager, so this controller keeps no
        // screens manager instance.
        ScreensManager.openPath(ScreenConfiguration.WEBSITE_URL);
    }

    public void sendEmail(MouseEvent event) {
        ScreensManager.openPath(ScreenConfiguration.EMAIL_URL);
    }

}
