/*
 * Root pane of the editor window. It keeps a registry of loaded screens and dialogs by key and
 * shows one screen at a time as its first child. switchScreen opens the loader progress dialog,
 * disables and blurs the window, releases the current screen, prepares the next one on a daemon
 * thread, and swaps it in on the JavaFX thread. Dialogs are built on demand from registered views,
 * so their keys must be registered and setStage called before those paths run. The class also
 * wraps file choosers, font registration and opening external links.
 */
package belrorix.editor.ui.screen;

import com.google.common.io.Files;

import belrorix.editor.context.Context;
import belrorix.editor.ui.dialog.ConfigurationDialog;
import belrorix.editor.ui.dialog.ConfigurationDialogController;
import belrorix.editor.ui.dialog.ContactDialog;
import belrorix.editor.ui.dialog.ContactDialogController;
import belrorix.editor.ui.dialog.DemoDialog;
import belrorix.editor.ui.dialog.DemoDialogController;
import belrorix.editor.ui.dialog.ErrorDialog;
import belrorix.editor.ui.dialog.ErrorDialogController;
import belrorix.editor.ui.dialog.PrintDialog;
import belrorix.editor.ui.dialog.PrintDialogController;
import belrorix.editor.ui.dialog.ProgressDialog;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.ui.screen.loader.LoaderController;
import belrorix.editor.workspace.ProgressTask;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.concurrent.Task;
import javafx.scene.effect.BoxBlur;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static belrorix.ScreenConfiguration.*;

public class ScreensManager extends StackPane {

    private static final Logger log = LoggerFactory.getLogger(ScreensManager.class);


    /**
     * Keyed by screen constants. Registering a key again replaces its view without releasing the
     * old one.
     */
    private final Map<String, ScreenView> screensViews = new HashMap<>();
    private Stage stage;
    private ScreenView currentScreenView;
    /**
     * This list is shared with every ScreenView, so paths added after registration only take
     * effect when a view reloads.
     */
    private final List<String> stylesheetPaths = new ArrayList<>();


    public ScreensManager() {}

    public void addStylesheetPath(final String stylesheetPath) {
        stylesheetPaths.add(stylesheetPath);
    }

    public void addPlateEditor() {
        // The guard is needed because a repeated call would otherwise reload the FXML and replace
        // the view.
        if (!containScreen(SCREEN_PLATE_EDITOR_KEY)) {
            addScreenView(SCREEN_PLATE_EDITOR_KEY, SCREEN_PLATE_EDITOR_FXML);
        }
    }

    public void setErrorDialog(final String fxmlPath) {
        addScreenView(SCREEN_ERROR_DIALOG, fxmlPath);
    }

    public void setContactDialog(final String fxmlPath) {
        addScreenView(SCREEN_CONTACT_DIALOG, fxmlPath);
    }

    public void setPrintDialog(final String fxmlPath) {
        addScreenView(SCREEN_PRINT_DIALOG, fxmlPath);
    }



    public void setConfigurationDialog(final String fxmlPath) {
        addScreenView(SCREEN_CONFIGURATION_DIALOG, fxmlPath);
    }

    public void setDemoDialog(final String fxmlPath) {
        addScreenView(SCREEN_DEMO_DIALOG, fxmlPath);
    }

    public void setVideoDialog(final String fxmlPath) {
        addScreenView(SCREEN_VIDEO_DIALOG, fxmlPath);
    }



    public void setLoader(final String fxmlPath) {
        addScreenView(SCREEN_LOADER_KEY, fxmlPath);
    }

    public void addScreenView(final String name, final String fxmlPath) {
        log.trace("Load scene: `" + name + "`, from: `" + fxmlPath + '`');
        screensViews.put(name, new ScreenView(name, this, fxmlPath, stylesheetPaths));
    }






    /**
     * Rebuilds every view, picking up the current default locale and stylesheet list. It then
     * loads the main screen through the progress dialog, whatever screen was showing before.
     */
    public void reloadScreenView() {
        log.trace("Reload current scene ");
        for (ScreenView screenView : screensViews.values()) {
            screenView.reload();
        }
        switchScreen(SCREEN_MAIN_KEY);
    }

    public boolean containScreen(final String name) {
        return screensViews.containsKey(name);
    }

    /**
     * Synchronous counterpart of switchScreen. It prepares the view on the calling thread with a
     * throwaway progress task, shows it, then cancels the task. It shows no progress dialog, does
     * not disable the window and does not release the previously shown view.
     */
    public boolean setScreen(final String name) {
        if (!containScreen(name)) return false;
        final ControlledScreen controller = screensViews.get(name).getController();
        final ProgressTask progressTask = new ProgressTask(null, null);
        controller.prepareScene(progressTask);
        final ScreenView sceneView = screensViews.get(name);
        setScene(sceneView);
        progressTask.cancel();
        return true;
    }

    public boolean switchScreen(final String name) {
        if (!containScreen(name)) return false;
        // The progress dialog is opened first so that its task can be handed to the background
        // preparation.
        final ProgressTask loader = runAndShowProgressDialog();
        loadScene(name, loader);
        return true;
    }

    public ProgressTask runAndShowProgressDialog() {
        final ScreenView screenView = screensViews.get(SCREEN_LOADER_KEY);
        // Requires the loader view to have been registered with setLoader, and its controller must
        // be a LoaderController.
        final ProgressDialog progressDialog = new ProgressDialog(this, getScene(), screenView.getScreen(), (LoaderController) screenView.getController());
        return progressDialog.runAndShow();
    }

    private void loadScene(final String name, final ProgressTask progressTask) {
        if (!containScreen(name)) return;
        // The window stays disabled and blurred until one of the callbacks below reaches its
        // finally block on the JavaFX thread.
        disable();

        if (currentScreenView != null) {
            // The old view is released before the new one is prepared, so it stays released even
            // if the new view then fails.
            currentScreenView.releaseScene();
        }
        currentScreenView = screensViews.get(name);

        final BackgroundScreenLoader backgroundLoader = new BackgroundScreenLoader(currentScreenView, progressTask,
                () -> {
                // Success callback, run on the JavaFX thread. The task is cancelled before the new
                // node is attached. If attaching throws, the loading error dialog is shown and the
                // task is killed instead. enable runs in every case, so the window is never left
                // blocked.
                try {
                    progressTask.cancel();
                    setScene(screensViews.get(name));
                } catch (final Exception e) {
                    displayLoadingErrorDialog();
                    progressTask.kill();
                    log.error("Load scene", e);
                } finally {
                    enable();
                }
            }, () -> {
                // Error callback for a failed preparation. The pane still shows the previous node,
                // whose controller was already released above.
                try {
                    progressTask.cancel();
                    displayLoadingErrorDialog();
                } finally {
                    enable();
                }
            });
        run(backgroundLoader);
    }

    private void run(final Task task) {
        final Thread th = new Thread(task);
        // Daemon, so an unfinished preparation does not keep the JVM alive at exit. The handler
        // logs anything thrown out of the thread.
        th.setDaemon(true);
        th.setUncaughtExceptionHandler((thread, throwable) -> log.error("Run", throwable));
        th.start();
    }

    private void setScene(final ScreenView screenView) {
        currentScreenView = screenView;
        // The screen always occupies index 0, the bottom of the StackPane, so any other children
        // stay layered above it. Example: with children [A, X], showing B gives [B, X].
        if (getChildren().isEmpty()) {
            getChildren().add(screenView.getScreen());
        } else {
            getChildren().remove(0);
            getChildren().add(0, screenView.getScreen());
        }
        // Requests a collection once the old screen node is detached.
        System.gc();
    }


    public void disable() {
        // Requires setStage first. The blur goes on the root of the stage's scene, not necessarily
        // on this pane.
        setDisable(true);
        stage.getScene().getRoot().setEffect(new BoxBlur());
    }

    public void enable() {
        setDisable(false);
        // Clearing the effect removes any effect on the root, not only the blur that disable set.
        stage.getScene().getRoot().setEffect(null);
    }








    public File displayImageChooserDialog() {
        final FileChooser fileChooser = new FileChooser();
        final FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter(TEXT_IMAGE_EXTENSIONS_LABEL, TEXT_IMAGE_EXTENSIONS);
        fileChooser.getExtensionFilters().add(extFilter);
        return fileChooser.showOpenDialog(stage);
    }

    public File displaySaveProjectAsDialog() {
        final FileChooser fileChooser = new FileChooser();
        final FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter(TEXT_PROJECT_EXTENSIONS_LABEL, TEXT_PROJECT_EXTENSIONS);
        fileChooser.getExtensionFilters().add(extFilter);

        final File file = fileChooser.showSaveDialog(stage);
        // Cancelling the dialog yields null.
        if (file == null) return null;

        final String fileExtension = Files.getFileExtension(file.getName());
        // Guava returns an empty extension when the name has no dot, and the comparison is
        // case-sensitive, so any other extension gets the project extension appended. Example with
        // extension ext: plan becomes plan.ext, plan.txt becomes plan.txt.ext, and plan.ext is
        // kept.
        if (!fileExtension.equals(PROJECT_EXTENSION)) {
            return new File(file.getAbsolutePath() + '.' + PROJECT_EXTENSION);
        } else {
            return file;
        }
    }

    public File displayOpenProjectAsDialog() {
        final FileChooser fileChooser = new FileChooser();
        final FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter(TEXT_PROJECT_EXTENSIONS_LABEL, TEXT_PROJECT_EXTENSIONS);
        fileChooser.getExtensionFilters().add(extFilter);
        return fileChooser.showOpenDialog(stage);
    }


    public void displayProcessingErrorDialog() {
        displayErrorDialog(Context.translate(TEXT_PROCESSING_ERROR));
    }

    public void displayLoadingErrorDialog() {
        displayErrorDialog(Context.translate(TEXT_LOADING_ERROR));
    }

    private void displayErrorDialog(final String text) {
        // Needs the error dialog registered. The controller is cast to the concrete dialog
        // controller, so the FXML must declare that class.
        final ScreenView screenView = screensViews.get(SCREEN_ERROR_DIALOG);
        final ErrorDialog dialog = new ErrorDialog(this, screenView.getScreen(), (ErrorDialogController) screenView.getController());
        dialog.runAndShow(text);
    }




    public void displayDemoDialog() {
       // Same pattern as the error dialog: the view must be registered, and its controller must be
       // the matching concrete class.
       final ScreenView screenView = screensViews.get(SCREEN_DEMO_DIALOG);
        final DemoDialog dialog = new DemoDialog(this, screenView.getScreen(), (DemoDialogController) screenView.getController());
        dialog.runAndShow();
    }

    public void displayContactDialog() {
        final ScreenView screenView = screensViews.get(SCREEN_CONTACT_DIALOG);
        final ContactDialog dialog = new ContactDialog(this, screenView.getScreen(), (ContactDialogController) screenView.getController());
        dialog.runAndShow();
    }

    public void displayPrintDialog(final WorkspaceWidget workspaceWidget) {
        final ScreenView screenView = screensViews.get(SCREEN_PRINT_DIALOG);
        final PrintDialog dialog = new PrintDialog(this, screenView.getScreen(), (PrintDialogController) screenView.getController());
        dialog.runAndShow(workspaceWidget);
    }

    public void displayConfigurationDialog() {
        final ScreenView screenView = screensViews.get(SCREEN_CONFIGURATION_DIALOG);
        final ConfigurationDialog dialog = new ConfigurationDialog(this, screenView.getScreen(), (ConfigurationDialogController) screenView.getController());
        dialog.runAndShow();
    }

    public void displayVideoDialog() {
        // Opens the configured video path through the desktop handler instead of showing an in-app
        // dialog.
        openPath(Context.getResource().getVideoPath());
    }

    public void displayPricingDialog() {
        // Opens a fixed link in the system browser instead of showing an in-app dialog.
        openPath("http://pricing.example/");
    }


    public Stage getStage() {
        return stage;
    }

    public void setTitle(String title) {
        stage.setTitle(title);
    }

    public void setStage(final Stage stage) {
        // Must be called before disable, enable or setTitle, since they dereference this field.
        this.stage = stage;
    }


    public void registerExternalFonts(final Iterable<String> additionalFonts) {
        // Each path is registered on its own, so one failing font does not stop the others.
        for (final String additionalFont : additionalFonts) {
            registerExternalFont(additionalFont);
        }
    }

    private void registerExternalFont(final String path) {
        // Load font
        // Each toolkit reads its own stream because reading consumes it. JavaFX and AWT both
        // register the font, so both can render it. A missing resource fails here and is only
        // logged.
        try (InputStream fxFontStream = ScreensManager.class.getResource(path).openStream();
                InputStream awtFontStream = ScreensManager.class.getResource(path).openStream()) {
            // 12 is only the size of the returned Font. Loading registers the family with JavaFX
            // for use at any size.
            Font.loadFont(fxFontStream, 12);
            // Java AWT
            final java.awt.Font fontAwt = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, awtFontStream);
            GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(fontAwt);
        } catch (final Exception e) {
            log.error("Cant register font: `" + path + "`", e);
        }
    }

    /**
     * Hands a path or link to the system desktop handler. Failures are only logged.
     */
    public static void openPath(final String path) {
        // Off the JavaFX thread: with GTK, browse waits on the main loop that thread runs.
        final Thread th = new Thread(() -> {
            try {
                // URI parsing throws on paths with spaces or other unescaped characters, and such
                // failures are logged like any other.
                Desktop.getDesktop().browse(new URI(path));
            } catch (final Exception e) {
                log.error("Open `" + path + "`", e);
            }
        });
        // Daemon, so a pending browse call does not hold the JVM open at exit.
        th.setDaemon(true);
        th.start();
    }
}
