/*
 * Abstract JavaFX application that builds the editor window through one shared ScreensManager and
 * reports startup progress to a preloader. JavaFX calls init first, on the launcher thread: the
 * subclass's setup hook runs, then fonts, the loader, five dialogs and the main screen are
 * registered. start follows on the FX application thread; it hands the manager the stage, selects
 * the main screen, shows the window and closes the preloader. Progress climbs from 0.1 to 0.99
 * across the two phases.
 */
package belrorix;

import belrorix.editor.ui.dialog.ConfigurationDialog;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.preloader.ClosePreloadedNotification;

import javafx.application.Application;
import javafx.application.Preloader;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static belrorix.ScreenConfiguration.*;

public abstract class Main extends Application {

    private static final Logger log = LoggerFactory.getLogger(Main.class);

    private final ScreensManager screenManager = new ScreensManager();

    protected abstract void setup(ScreensManager screenManager);

    protected abstract Image getIcon();

    protected abstract String getTitle();

    @Override
    public void init() throws Exception {
        // Runs before any registration, so the stylesheet paths each shown subclass adds are
        // already on the manager when fonts, dialogs and screens are set.
        setup(screenManager);

        log.trace("Init application `Main`");
        notifyPreloader(0.1d);
        super.init();

        notifyPreloader(0.2d);
        screenManager.registerExternalFonts(ADDITIONAL_FONTS);

        notifyPreloader(0.3d);
        // load main frame loader window
        screenManager.setLoader(SCREEN_LOADER_FXML);

        notifyPreloader(0.6d);
        screenManager.setErrorDialog(SCREEN_ERROR_DIALOG_FXML);
        screenManager.setContactDialog(SCREEN_CONTACT_DIALOG_FXML);
        screenManager.setPrintDialog(SCREEN_PRINT_DIALOG_FXML);
        screenManager.setConfigurationDialog(SCREEN_CONFIGURATION_DIALOG_FXML);
        screenManager.setDemoDialog(SCREEN_DEMO_DIALOG_FXML);

        notifyPreloader(0.8d);
        // Registered under the same key that start later passes to setScreen, so the two must
        // match.
        screenManager.addScreenView(SCREEN_MAIN_KEY, SCREEN_MAIN_FXML);

        notifyPreloader(0.9d);
    }

    @Override
    public void start(final Stage primaryStage) {
        log.info("Start application `Main`");

        notifyPreloader(0.95d);
        screenManager.setStage(primaryStage);

        screenManager.setScreen(SCREEN_MAIN_KEY);

        StackPane root = new StackPane();
        addKeyboardShortcuts(root);
        // addAll accepts only nodes, so the manager is itself the scene content, placed under the
        // root that carries the shortcut handler.
        root.getChildren().addAll(screenManager);

        Scene scene = new Scene(root);

        notifyPreloader(0.99d);
        createAndShowScene(primaryStage, scene);
        // Sent only after show, so the preloader stays up until the main window is visible.
        notifyPreloader(new ClosePreloadedNotification());
    }

    private void createAndShowScene(Stage primaryStage, Scene scene) {
        primaryStage.setScene(scene);
        primaryStage.setTitle(getTitle());
        // Minimum and initial size are both 1200 by 650, so the window opens at its smallest
        // allowed size and can only be enlarged.
        primaryStage.setMinWidth(WIDTH);
        primaryStage.setMinHeight(HEIGHT);
        primaryStage.setWidth(WIDTH);
        primaryStage.setHeight(HEIGHT);
        primaryStage.getIcons().add(getIcon());
        primaryStage.show();
        primaryStage.requestFocus();
    }

    public void notifyPreloader(final double progress) {
        notifyPreloader(new Preloader.ProgressNotification(progress));
    }

    private void addKeyboardShortcuts(final StackPane root) {
        // Listens on the root for key releases; events from focused descendants bubble up to it,
        // so the shortcut works anywhere in the window.
        root.addEventHandler(KeyEvent.KEY_RELEASED, (event) -> {

            if (ConfigurationDialog.keyShortcut.match(event)) {
                screenManager.displayConfigurationDialog();
            }
        });
    }
}
