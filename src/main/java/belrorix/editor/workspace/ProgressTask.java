/*
 * A background JavaFX task that does no work of its own: call() sleeps in 100 ms ticks until the
 * task is cancelled, while other code reports progress through reset, next and the step-count
 * setters. Ending the task with kill() makes call() post the error callback to the FX thread. A
 * plain cancel() makes cancelled() post the success callback instead, and wasKilled decides which
 * of the two paths runs.
 */
package belrorix.editor.workspace;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class ProgressTask extends Task {
    private int step;
    private int stepsNumber;

    private final Runnable successCallback;
    private final Runnable errorCallback;

    private boolean wasKilled;

    public ProgressTask(Runnable successCallback, Runnable errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    protected Object call() {
        while (true) {
            if (isCancelled()) {
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                if (isCancelled()) {
                    break;
                }
            }
        }

        if (wasKilled && errorCallback != null) {
            Platform.runLater(errorCallback);
        }

        return null;
    }

    @Override
    protected void cancelled() {
        super.cancelled();

        if (!wasKilled && successCallback != null) {
            Platform.runLater(successCallback);
        }
    }

    public void kill() {
        wasKilled = true;
        cancel();
    }

    public void reset(String label) {
        step = -1;
        update();
    }

    public void next() {
        step++;
        update();
    }

    public void increaseStepsNumber(int amountStepsNumber) {
        stepsNumber += amountStepsNumber;
        update();
    }

    public void setStepsNumber(int stepsNumber) {
        this.stepsNumber = stepsNumber <= 0 ? 1 : stepsNumber;
        update();
    }

    /**
     * Step never reaches the total. When it does, the total becomes step + 1 and this method runs
     * again, so at step 5 of 5 the progress is reported as 5 of 6.
     */
    private void update() {
        if (step < stepsNumber) {
            updateProgress(step, stepsNumber);
        } else {
            setStepsNumber(step + 1);
        }
    }
}
