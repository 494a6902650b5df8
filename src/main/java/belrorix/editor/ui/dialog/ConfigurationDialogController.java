/*
 * Backs the configuration dialog's FXML. At load time it fills the language combo box with the
 * available locales. On close, a chosen locale is written to the shared context, and then the
 * dialog closes and the screen view reloads. With nothing chosen the dialog simply closes.
 * setDialog must be called before close is triggered.
 */
package belrorix.editor.ui.dialog;

import belrorix.ScreenConfiguration;
import belrorix.core.resources.LocaleContainer;
import belrorix.editor.context.Context;
import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;

public class ConfigurationDialogController implements Initializable, ControlledScreen {

    @FXML
    private ComboBox<LocaleContainer> language;

    private Dialog dialog;

    private ScreensManager screensManager;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        // Runs once when FXML loading injects the combo box, so the locale list is filled before
        // the dialog is first shown.
        language.getItems().addAll(ScreenConfiguration.AVAILABLE_LOCALES);
    }

    @Override
    public void setScreenParent(ScreensManager screensManager) {
        this.screensManager = screensManager;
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
        LocaleContainer selectedLocale = language.getSelectionModel().getSelectedItem();
        // The selection is null when the user picked nothing; the current locale is then kept and
        // no reload happens.
        if (selectedLocale != null) {
            Context.setLocale(selectedLocale.getLocale());
            dialog.closeAndReload();
        } else {
            dialog.close();
        }
    }
}
