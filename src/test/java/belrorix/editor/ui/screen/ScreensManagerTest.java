/*
 * Drives the program's ScreensManager on the JavaFX thread through FxThread. Each test builds and
 * shows the main screen on a new stage, then checks the template list, the demo gate, the loading
 * error dialog or the language switch. Dialogs are found as windows owned by that stage and read
 * through their #textLabel. The toolkit is started once before all tests. After each test every
 * owned window is hidden and the stage closed, so no window carries over into the next test.
 */
package belrorix.editor.ui.screen;

import belrorix.FxThread;
import belrorix.core.resources.LocaleContainer;
import belrorix.editor.context.Context;
import belrorix.editor.ui.common.ViewItem;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static belrorix.ScreenConfiguration.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The main screen, the demo gate and the error dialog, through the program's own ScreensManager,
 * forms and controllers, set up as Main sets them up.
 */
class ScreensManagerTest {

    /**
     * Created anew by showMainScreen in every test; dialogs() treats a window as the test's own
     * when this stage is its owner.
     */
    private Stage stage;
    /**
     * Replaced by showMainScreen; the tests reach the loaded screen's controls through its lookup.
     */
    private ScreensManager manager;

    @BeforeAll
    static void startToolkit() {
        // Tolerates a toolkit already started by another test class and turns off implicit exit,
        // so the toolkit stays alive when the windows close.
        FxThread.start();
    }

    @AfterEach
    void closeStage() throws Exception {
        // Runs on the FX thread, which JavaFX window operations need; it relies on stage having
        // been set by showMainScreen.
        FxThread.call(() -> {
            dialogs().forEach(Window::hide);
            stage.close();
            return null;
        });
    }

    @Test
    void mainScreenListsTheSampleCategoriesAndPlates() throws Exception {
        showMainScreen();

        // Names are read on the FX thread and copied into a plain list, so the assertion doesn't
        // touch the live ListView.
        final List<String> names = FxThread.call(() -> templatesList().getItems().stream()
                .map(ViewItem::getName).collect(Collectors.toList()));
        // Expected order: category 16-2009, its two plates indented with two spaces and a dash,
        // then the custom-plates entry.
        assertEquals(List.of("16-2009", "  - 100x50", "  - 120x60", "Custom plates - 80x40"), names);
    }

    @Test
    void demoGateShowsTheDemoDialogForAnUnmarkedPlateOnly() throws Exception {
        // As the demo launchers set it up before launch; reset so other tests see the full version.
        Context.setDemoVersion(true);
        // Only 16-2009 is allowed, so its plates pass the gate and the custom plate does not.
        Context.addAllowedDemoVersionCategories("16-2009");
        try {
            showMainScreen();
            // Translated through the current bundle, so the comparison holds whatever the default
            // locale is.
            final String demoText = Context.translate("dialog.demo.text");

            // The custom plate lies outside the allowed category: the demo dialog opens and the
            // plate editor screen is not added.
            createFrom("Custom plates - 80x40");
            assertEquals(List.of(demoText), FxThread.call(this::dialogTexts));
            assertFalse(manager.containScreen(SCREEN_PLATE_EDITOR_KEY));
            // Closes the demo dialog with its own button, so the next check sees only what the
            // second attempt opens.
            FxThread.call(() -> {
                ((Button) dialogs().get(0).getScene().lookup("#closeButton")).fire();
                return null;
            });

            // A plate of the allowed category passes the gate: no demo dialog appears and the
            // editor screen is added.
            createFrom("  - 100x50");
            assertFalse(FxThread.call(this::dialogTexts).contains(demoText));
            assertTrue(manager.containScreen(SCREEN_PLATE_EDITOR_KEY));
        } finally {
            // Runs even when an assertion fails, resetting the static Context so later tests see
            // the full version with no allowed categories.
            Context.setDemoVersion(false);
            Context.getAllowedDemoVersionCategories().clear();
        }
    }

    @Test
    void failingScreenLoadShowsOnlyTheLoadingErrorDialog() throws Exception {
        showMainScreen();
        FxThread.call(() -> {
            // The switch is expected to fail while loading this form, and that failure must end
            // with the loading error dialog alone.
            manager.addScreenView("BROKEN", "/forms/missing.fxml");
            return manager.switchScreen("BROKEN");
        });

        final String loadingText = Context.translate(TEXT_LOADING_ERROR);
        // Polls at most 50 times at 100 ms, about 5 seconds, because the error dialog appears only
        // after the load has run; each read happens on the FX thread.
        for (int i = 0; i < 50 && !FxThread.call(this::dialogTexts).contains(loadingText); i++) {
            Thread.sleep(100);
        }
        // Give the progress task time to report; the loader window closes and nothing else opens.
        Thread.sleep(500);
        // Exactly one owned window, the loading error; any leftover window without a #textLabel
        // would add an empty string to the list.
        assertEquals(List.of(loadingText), FxThread.call(this::dialogTexts));
    }

    @Test
    void configurationDialogReloadsTheMainScreenInTheChosenLanguage() throws Exception {
        // The locale is JVM-wide and Context keeps its bundle statically: restore both afterwards.
        final Locale original = Locale.getDefault();
        try {
            showMainScreen();
            FxThread.call(() -> {
                // The configuration dialog is taken to be the only window owned by the stage, so
                // get(0) is it.
                manager.displayConfigurationDialog();
                final Scene dialog = dialogs().get(0).getScene();
                @SuppressWarnings("unchecked")
                final ComboBox<LocaleContainer> language = (ComboBox<LocaleContainer>) dialog.lookup("#language");
                // Selects the entry whose Locale equals Locale.GERMANY; if none matches, nothing
                // is selected.
                language.getItems().stream().filter(item -> item.getLocale().equals(Locale.GERMANY))
                        .forEach(language.getSelectionModel()::select);
                ((Button) dialog.lookup(".button")).fire();
                return null;
            });

            // Starts empty so the loop runs at least once; the German label shows only after the
            // main screen has been reloaded.
            String create = "";
            // At most 50 polls of 100 ms; it stops as soon as the Create button reads the German
            // text.
            for (int i = 0; i < 50 && !create.equals("Erstellen"); i++) {
                Thread.sleep(100);
                // Looked up again on each pass, because the reloaded screen may hold a new button.
                create = FxThread.call(() -> ((Button) manager.lookup("#createNewTemplateButton")).getText());
            }
            assertEquals("Erstellen", create);
        } finally {
            // Restores the locale captured before the test, even when an assertion fails.
            Context.setLocale(original);
        }
    }

    private void showMainScreen() throws Exception {
        // Builds a fresh manager and stage for each test, all on the FX thread, where JavaFX
        // stages must be created.
        FxThread.call(() -> {
            manager = new ScreensManager();
            manager.addStylesheetPath(MAIN_CSS);
            manager.setLoader(SCREEN_LOADER_FXML);
            manager.setErrorDialog(SCREEN_ERROR_DIALOG_FXML);
            manager.setDemoDialog(SCREEN_DEMO_DIALOG_FXML);
            manager.setConfigurationDialog(SCREEN_CONFIGURATION_DIALOG_FXML);
            // Only the main screen is registered; the demo test checks that a successful create
            // adds the plate editor screen.
            manager.addScreenView(SCREEN_MAIN_KEY, SCREEN_MAIN_FXML);
            stage = new Stage();
            // Dialogs opened through the manager are later picked out by dialogs() as windows
            // owned by this stage.
            manager.setStage(stage);
            // setScreen returns false if the main form fails, which fails the test before anything
            // is shown.
            assertTrue(manager.setScreen(SCREEN_MAIN_KEY));
            // The manager itself is the scene's content, so lookups on it reach the loaded
            // screen's controls.
            stage.setScene(new Scene(new StackPane(manager)));
            stage.show();
            return null;
        });
    }

    /**
     * Selects the list item and clicks it, as a user does, then presses the Create button.
     */
    private void createFrom(final String itemName) throws Exception {
        FxThread.call(() -> {
            final ListView<ViewItem> list = templatesList();
            list.getItems().stream().filter(item -> item.getName().equals(itemName))
                    .forEach(list.getSelectionModel()::select);
            // A primary single click with the primary button down and stillSincePress true, fired
            // on the list so its click handler sees the item just selected.
            list.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, true, null));
            ((Button) manager.lookup("#createNewTemplateButton")).fire();
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private ListView<ViewItem> templatesList() {
        // Unchecked cast; the items are read as ViewItems by their names.
        return (ListView<ViewItem>) manager.lookup("#templatesListView");
    }

    /**
     * Keeps only Stage windows owned by the test's stage; the main stage has no owner, so it is
     * never included.
     */
    private List<Stage> dialogs() {
        return Window.getWindows().stream()
                .filter(window -> window instanceof Stage && ((Stage) window).getOwner() == stage)
                .map(window -> (Stage) window)
                .collect(Collectors.toList());
    }

    /**
     * The text of every open window over the main stage; "" for one without a text label.
     */
    private List<String> dialogTexts() {
        // One entry for each window, in order, so an extra window without a label shows up as an
        // empty string instead of disappearing.
        return dialogs().stream().map(dialog -> dialog.getScene().lookup("#textLabel"))
                .map(label -> label == null ? "" : ((Label) label).getText())
                .collect(Collectors.toList());
    }

}
