package belrorix;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/**
 * Starts the JavaFX toolkit once for all test classes and runs work on its thread.
 */
public final class FxThread {

    private FxThread() {
    }

    public static void start() {
        try {
            Platform.startup(() -> { });
        } catch (final IllegalStateException alreadyStarted) {
            // started by another test class
        }
        Platform.setImplicitExit(false);
    }

    /**
     * Runs the work on the JavaFX thread and hands back its result; its failure is thrown here.
     */
    public static <T> T call(final Callable<T> work) {
        final CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(work.call());
            } catch (final Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(30, TimeUnit.SECONDS);
        } catch (final ExecutionException e) {
            throw new AssertionError(e.getCause());
        } catch (final Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void run(final Runnable work) {
        call(() -> {
            work.run();
            return null;
        });
    }
}
