/*
 * Shows a loader screen in a modal stage and runs a progress task on a background daemon thread.
 * runAndShow builds and shows the stage and creates a task with two callbacks. Both callbacks
 * close that stage, and the second also asks the screens manager to show a processing error
 * dialog. The loader controller then prepares with the task, the task is started, and it is
 * returned to the caller.
 */
package belrorix.editor.ui.dialog;

import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.ui.screen.loader.LoaderController;
import belrorix.editor.workspace.ProgressTask;

import javafx.concurrent.Task;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class ProgressDialog {

    private final Scene parent;

    private final Node node;

    private final LoaderController controller;

    private final ScreensManager screensManager;

    public ProgressDialog(ScreensManager screensManager, Scene parent, Node node, LoaderController controller) {
        this.screensManager = screensManager;
        this.parent = parent;
        this.node = node;
        this.controller = controller;
    }

    public ProgressTask runAndShow() {
        Stage stage = createStage(parent, node);
        ProgressTask progressTask = createProgressTask(stage);

        // The controller receives the task before the thread starts, so it is set up before the
        // task begins running.
        controller.prepareScene(progressTask);
        run(progressTask);
        return progressTask;
    }

    private Stage createStage(Scene parent, Node node) {
        StackPane root = new StackPane();
        root.getChildren().addAll(node);

        Stage stage = new Stage();
        // With a null parent scene the stage gets no scene and is never shown, yet the task still
        // runs and its callbacks close that unshown stage.
        if (parent != null) {
            stage.setScene(new Scene(root));
            stage.initStyle(StageStyle.UNDECORATED);
            stage.initModality(Modality.WINDOW_MODAL);
            stage.initOwner(parent.getWindow());

            // The stage is shown here, before the task is created or started, so the loader is
            // visible from the start of the work.
            stage.show();
        }
        return stage;
    }

    private ProgressTask createProgressTask(Stage stage) {
        return new ProgressTask(
                stage::close,
                () -> {
                    stage.close();
                    this.screensManager.displayProcessingErrorDialog();
                });
    }

    private void run(Task task) {
        Thread thread = new Thread(task);
        // Daemon, so a task that is still running does not keep the JVM alive when the application
        // exits.
        thread.setDaemon(true);
        thread.start();
    }
}
