/*
 * Round-trips plates through WorkspaceWidget.saveWorkspaceAsProject and setProject, comparing text
 * descriptions of the components before and after. It also checks which saved projects
 * MyTemplatesWidget marks in demo mode, and that the main screen's saved-projects thumbnail
 * changes after a file is saved again. save() builds a fresh widget on the FX thread, lets the
 * caller fill it, starts the save, and blocks on a latch that the ProgressTask counts down.
 * Context is static and outlives a test, so the application type set in @BeforeAll is cleared in
 * @AfterAll and the demo settings are cleared in a finally block.
 */
package belrorix.editor.workspace.project;

import belrorix.FxThread;
import belrorix.core.type.Angle;
import belrorix.core.type.RoundTextDirection;
import belrorix.editor.context.Context;
import belrorix.editor.template.Template;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.ui.screen.main.MyTemplatesWidget;
import belrorix.editor.ui.screen.main.TemplatesToolsPanelWidget;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.component.BaseImageComponent;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.component.textImage.TextImageComponent;
import belrorix.sample.load.SampleLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelFormat;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static belrorix.ScreenConfiguration.SCREEN_MAIN_FXML;
import static belrorix.ScreenConfiguration.SCREEN_MAIN_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Saves plates through the editor's WorkspaceWidget (EditWorkspaceProject, SaveProjectService) and
 * reads them back through LoadProjectService and the Saved projects panel. user.home points into
 * target (pom), so the saved-project list never lands in the real home.
 */
class ProjectSaveLoadTest {

    /**
     * An instance field, so each test gets its own folder.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        FxThread.start();
        new SampleLoader().initModel();
        // Creates the user.home folder first, since the saved-project list is written under it and
        // the folder may not exist yet.
        Files.createDirectories(Path.of(System.getProperty("user.home")));
        Context.setApplicationTypeName("regular");
    }

    @AfterAll
    static void resetContext() {
        // Clears the application type so later test classes in the same JVM do not inherit
        // "regular".
        Context.setApplicationTypeName(null);
    }

    @Test
    void projectWithEveryComponentTypeLoadsBackTheSameAndIsListed() throws Exception {
        final File photo = dir.resolve("photo.jpg").toFile();
        // A new TYPE_INT_RGB image is all black; only its 40x30 size matters to describe().
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        final File grp = dir.resolve("plate.grp").toFile();

        final Map<String, String> saved = save(grp, widget -> {
            widget.setTemplate(plate());
            final TextImageComponent text = widget.addTextComponent();
            text.setText("Hello");
            text.setFont(Font.font("DejaVu Sans", FontWeight.BOLD, 12));
            text.setColor(Color.RED);
            // Component keys are millisecond times, so two components added within the same
            // millisecond could get the same key; the short sleep separates them.
            pause();
            final RoundTextImageComponent round = widget.addRoundTextComponent();
            round.setText("Round");
            round.setColor(Color.BLUE);
            round.setAngleStart(new Angle(30));
            round.setAngleStep(new Angle(12));
            round.setRoundTextDirection(RoundTextDirection.ANTICLOCKWISE);
            round.setFontSize(80);
            pause();
            widget.addImageComponent(photo).orElseThrow();
            pause();
            widget.addIconComponent(Context.getIconService().list().get(0));
            widget.setFrameComponent(plate().getFrames().get(0));
            widget.setRibbonComponent(plate().getRibbons().get(0));
        });
        // Opened and saved again over its own file.
        final Map<String, String> loaded = save(grp, widget -> {
            // Loads the first save into a fresh widget, and save() then writes it back over the
            // same file, so loaded shows what a reopened project holds.
            widget.setProject(grp.getPath());
            // The loaded image reads only the project's own copy, not the original file.
            widget.getComponents().values().stream().filter(c -> c.getType() == ComponentType.IMAGE).forEach(
                    c -> assertFalse(c.getConfiguration().getConfiguration().toString().contains(photo.getPath())));
        });
        // Only reads the file written by the second save, which shows that a save of a loaded
        // project keeps it intact.
        final Map<String, String> reloaded = FxThread.call(() -> {
            final WorkspaceWidget widget = new WorkspaceWidget(canvas());
            widget.setProject(grp.getPath());
            return describe(widget.getComponents());
        });

        // describe() gives one entry per component name, so components that shared a key would
        // lower this count; the message lists the keys.
        assertEquals(7, saved.size(), saved.keySet().toString());
        assertEquals(saved, loaded);
        assertEquals(saved, reloaded);
        // The saved-project list records the file by its absolute path.
        assertTrue(new WorkspaceProject().getAllProjects().contains(grp.getAbsolutePath()));
    }

    @Test
    void demoMarksOnlyTheAllowedProjectNames() throws Exception {
        save(dir.resolve("16-2009.grp").toFile(), widget -> widget.setTemplate(plate()));
        save(dir.resolve("other.grp").toFile(), widget -> widget.setTemplate(plate()));
        Context.setDemoVersion(true);
        // Only the project named 16-2009 is saved under an allowed name; the assertion below shows
        // that descriptions are the file names without .grp.
        Context.addAllowedDemoVersionProjects("16-2009", "16-2009-1");
        try {
            final Map<String, Boolean> marked = FxThread.call(() -> {
                final AnchorPane projectsPane = new AnchorPane();
                projectsPane.setPrefWidth(400);
                final AnchorPane previewPane = new AnchorPane();
                previewPane.resize(200, 200);
                final MyTemplatesWidget panel = new MyTemplatesWidget(projectsPane, previewPane);
                final Map<String, Boolean> result = new TreeMap<>();
                // As MainWindowController: a click previews the project and its mark opens the gate.
                panel.setOnSavedProjectChange((observable, oldCell, selected) -> {
                    panel.displayProject(selected);
                    // Both projects were saved from the same template, so every clicked cell
                    // carries that template's label.
                    assertEquals(plate().getLabel(), selected.getLabel());
                    result.put(selected.getDescription(), selected.isMarked());
                });
                panel.displayProjects(new WorkspaceProject().getAllProjects());
                final Pane grid = (Pane) projectsPane.getChildren().get(0);
                for (final Node cell : grid.getChildren()) {
                    // A single primary click flagged as synthesized, sent to each cell in turn;
                    // after each one the preview pane must show an ImageView with an image.
                    cell.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                            false, false, false, false, true, false, false, true, false, false, null));
                    final Pane preview = (Pane) previewPane.getChildren().get(0);
                    assertNotNull(((ImageView) preview.getChildren().get(0)).getImage());
                }
                return result;
            });
            assertEquals(Map.of("16-2009", true, "other", false), marked);
        } finally {
            Context.setDemoVersion(false);
            Context.getAllowedDemoVersionProjects().clear();
        }
    }

    @Test
    void savedProjectsPanelShowsAProjectAsLastSavedWhileItWasTheCurrentPanel() throws Exception {
        final ScreensManager manager = FxThread.call(() -> {
            final ScreensManager screens = new ScreensManager();
            screens.addScreenView(SCREEN_MAIN_KEY, SCREEN_MAIN_FXML);
            screens.setScreen(SCREEN_MAIN_KEY);
            // The scene is not kept; it only gives the screens a scene, without which applyCss in
            // backToSavedProjects has no effect.
            new Scene(screens);
            ((ToggleButton) screens.lookup("#createProjectPanelButton")).fire();
            return screens;
        });
        final File grp = dir.resolve("later.grp").toFile();
        save(grp, widget -> widget.setTemplate(plate()));
        final int[] first = backToSavedProjects(manager, "later");
        save(grp, widget -> {
            widget.setTemplate(plate());
            widget.addTextComponent();
        });
        // The second save adds a text component, so the thumbnail must differ from the one taken
        // after the first save.
        assertFalse(Arrays.equals(first, backToSavedProjects(manager, "later")), "thumbnail of the first save");
    }

    /**
     * Goes back from the editor with its Saved projects button and returns the pixels of the
     * thumbnail listed under the name.
     */
    private static int[] backToSavedProjects(final ScreensManager manager, final String name) throws Exception {
        // Selects the projects panel in the session before setScreen shows the main screen.
        Context.getSession().setSubWindow(TemplatesToolsPanelWidget.KEY_PROJECTS);
        final Image thumbnail = FxThread.call(() -> {
            manager.setScreen(SCREEN_MAIN_KEY);
            // Skins the scroll panes, so the panel is reached by lookup.
            manager.applyCss();
            // Each cell's first child is a VBox holding the name as a Text at index 0 and the
            // thumbnail as an ImageView at index 1; orElseThrow fails the test if no cell carries
            // the name.
            return manager.lookup("#savedProjectsPane").lookupAll(".project-item-pane-grid-widget").stream()
                    .map(cell -> (VBox) ((Pane) cell).getChildren().get(0))
                    .filter(box -> ((Text) box.getChildren().get(0)).getText().equals(name))
                    .map(box -> ((ImageView) box.getChildren().get(1)).getImage())
                    .findFirst().orElseThrow();
        });
        final int width = (int) thumbnail.getWidth();
        final int[] pixels = new int[width * (int) thumbnail.getHeight()];
        // Copies the thumbnail row by row as ARGB ints with a stride equal to the width; a 100x60
        // thumbnail gives 6000 ints.
        thumbnail.getPixelReader().getPixels(0, 0, width, (int) thumbnail.getHeight(),
                PixelFormat.getIntArgbInstance(), pixels, 0, width);
        return pixels;
    }

    private static Template plate() {
        return Context.getCategoryService().get("16-2009").getTemplate("100x50");
    }

    /**
     * Opens a plate editor's workspace, lets open fill it, saves it with Save as project and returns
     * the components as they were saved.
     */
    private static Map<String, String> save(final File grp, final Consumer<WorkspaceWidget> open) throws Exception {
        final CountDownLatch saved = new CountDownLatch(1);
        // The runnable passed to ProgressTask counts the latch down.
        final ProgressTask progressTask = new ProgressTask(saved::countDown, null);
        final Map<String, String> components = FxThread.call(() -> {
            final WorkspaceWidget widget = new WorkspaceWidget(canvas());
            open.accept(widget);
            widget.saveWorkspaceAsProject(progressTask, grp);
            return describe(widget.getComponents());
        });
        // The wait sits outside FxThread.call, because awaiting inside it would hold the FX thread
        // for up to 10 seconds.
        assertTrue(saved.await(10, TimeUnit.SECONDS), "save did not finish");
        return components;
    }

    private static Pane canvas() {
        final Pane pane = new Pane();
        pane.resize(800, 600);
        return pane;
    }

    /**
     * Type, place, size, text, font, colour and angles of every component by name; for image
     * components the size of the image that was loaded instead of its path.
     */
    private static Map<String, String> describe(final Map<String, Component> components) {
        // Sorted by component name; the inner configurations are wrapped in TreeMaps too, so equal
        // configurations always print as equal strings.
        final Map<String, String> result = new TreeMap<>();
        components.forEach((name, component) -> {
            // A copy, so removing file-name keys leaves the component's own configuration
            // untouched.
            final Map<String, String> configuration = new HashMap<>(component.getConfiguration().getConfiguration());
            String image = "";
            if (component instanceof BaseImageComponent) {
                // Drops every key ending in ileName, which matches both fileName and any
                // ...FileName, since a loaded project points at its own copy of the image.
                configuration.keySet().removeIf(key -> key.endsWith("ileName"));
                final BaseImageComponent imageComponent = (BaseImageComponent) component;
                image = imageComponent.getOriginalSize().getWidth() + "x" + imageComponent.getOriginalSize().getHeight()
                        + " print " + imageComponent.getPrintSize().getWidth() + "x" + imageComponent.getPrintSize().getHeight();
            }
            result.put(name, component.getType() + " " + component.getLabel() + " "
                    + new TreeMap<>(component.getComponentConfiguration().getConfiguration()) + " "
                    + new TreeMap<>(configuration) + " " + image);
        });
        return result;
    }

    private static void pause() {
        // Component keys are the time in milliseconds.
        try {
            Thread.sleep(5);
        } catch (final InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

}
