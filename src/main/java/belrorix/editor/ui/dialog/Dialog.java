/*
 * Base for the editor's modal dialogs. showDialog wraps the screen node in a new undecorated stage
 * owned by the screens manager's window, disables the screens manager and shows the stage. close
 * re-enables the screens manager and closes the stage, and closeAndReload also reloads the screen
 * view. close needs an earlier showDialog, because that is where the stage is created.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Dialog {

    private final ScreensManager screensManager;

    private final Node screen;

    private Stage currentStage;

    public Dialog(ScreensManager screensManager, Node screen) {
        this.screensManager = screensManager;
        this.screen = screen;
    }

    public ScreensManager getScreensManager() {
        return screensManager;
    }

    private Stage createStage(Scene parent, Node node) {
        StackPane root = new StackPane();
        root.getChildren().addAll(node);

        Stage stage = new Stage();
        stage.setScene(new Scene(root));

        stage.initStyle(StageStyle.UNDECORATED);
        // Window-modal means only the owner window is blocked. Modality and owner must be set
        // before the stage is shown.
        stage.initModality(Modality.WINDOW_MODAL);
        stage.initOwner(parent.getWindow());

        return stage;
    }

    protected void showDialog() {
        // A fresh stage is built on each call, so the same dialog can be shown again after it
        // closes.
        this.currentStage = createStage(screensManager.getScene(), screen);
        this.screensManager.disable();
        this.currentStage.show();
    }

    public void close() {
        this.screensManager.enable();
        this.currentStage.close();
    }

    public void closeAndReload() {
        this.close();
        screensManager.reloadScreenView();
    }
}
