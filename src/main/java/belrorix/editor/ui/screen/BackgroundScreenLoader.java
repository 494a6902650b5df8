/*
 * Prepares a screen's scene on a worker thread and reports the result back on the JavaFX
 * application thread. call runs the view's prepareScene with the given progress task and then
 * queues the success callback through Platform.runLater. A null argument, or any exception from
 * preparation, is logged and the error callback is queued instead, so each run queues exactly one
 * of the two.
 */
package belrorix.editor.ui.screen;

import belrorix.editor.workspace.ProgressTask;

import javafx.application.Platform;
import javafx.concurrent.Task;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackgroundScreenLoader extends Task {
    private static final Logger log = LoggerFactory.getLogger(BackgroundScreenLoader.class);


    private final Runnable errorCallback;
    private final Runnable successCallback;
    private final ScreenView screenView;
    private final ProgressTask progressTask;


    public BackgroundScreenLoader(final ScreenView screenView, final ProgressTask progressTask, final Runnable successCallback, final Runnable errorCallback) {
        this.screenView = screenView;
        this.progressTask = progressTask;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }


    @Override
    protected Object call() {
        try {
            // These throw instead of returning early so that the catch below also routes them to
            // the error callback.
            if (screenView == null) throw new RuntimeException("Controller is null");
            if (progressTask == null) throw new RuntimeException("ProgressTask is null");
            screenView.prepareScene(progressTask);
            Platform.runLater(successCallback);
        } catch (final Exception e) {
            log.error("Call", e);
            Platform.runLater(errorCallback);
        }
        return null;
    }
    
}
