package belrorix.preloader;

import javafx.application.Preloader;
import javafx.scene.Scene;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * A small undecorated window with a progress bar. It follows the progress Main reports and closes
 * on ClosePreloadedNotification.
 */
public abstract class MainPreloader extends Preloader {

    private final ProgressBar progressBar = new ProgressBar(0);

    private Stage stage;

    protected abstract String getTitle();

    @Override
    public void start(final Stage stage) {
        this.stage = stage;
        progressBar.setPrefWidth(300);
        StackPane root = new StackPane(progressBar);
        root.setPrefSize(360, 80);
        stage.initStyle(StageStyle.UNDECORATED);
        stage.setTitle(getTitle());
        stage.setScene(new Scene(root));
        stage.show();
    }

    @Override
    public void handleApplicationNotification(final PreloaderNotification notification) {
        if (notification instanceof ProgressNotification) {
            progressBar.setProgress(((ProgressNotification) notification).getProgress());
        } else if (notification instanceof ClosePreloadedNotification) {
            stage.hide();
        }
    }

    @Override
    public void handleStateChangeNotification(final StateChangeNotification notification) {
        // Main closes the preloader itself, after the main window is shown.
    }
}
