/*
 * Controller for the loading screen; its only work is binding the progress bar to the task given
 * to prepareScene, while the other lifecycle hooks do nothing.
 */
package belrorix.editor.ui.screen.loader;

import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ProgressBar;

/**
 * Screen Loader Controller.
 */
public class LoaderController implements Initializable, ControlledScreen {

    @FXML
    private ProgressBar progressBar;

    @Override
    public void initialize(final URL location, final ResourceBundle resources) {
        // empty
    }

    @Override
    public void setScreenParent(final ScreensManager screensManager) {
        // empty
    }

    @Override
    public void prepareScene(final ProgressTask progressTask) {
        // A binding keeps the bar following the task as it advances, without further calls from
        // this controller.
        progressBar.progressProperty().bind(progressTask.progressProperty());
    }

    @Override
    public void releaseScene() {
        // empty
    }
}
