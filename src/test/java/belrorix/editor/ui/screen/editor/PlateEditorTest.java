/*
 * Loads the samples once, writes a small JPEG for the image chooser to return and builds the plate
 * editor ScreenView with a ScreensManager whose image chooser, save-as and progress dialogs give
 * fixed answers. Each test puts a template of the 16-2009 category in the session, prepares the
 * screen and lays it out, then fires buttons and synthetic mouse and key events on the FX thread.
 * It checks the controls and the ImageNodes on the edit canvas, grouped by component type. The
 * scene is released after each test.
 */
package belrorix.editor.ui.screen.editor;

import belrorix.FxThread;
import belrorix.ScreenConfiguration;
import belrorix.editor.context.Context;
import belrorix.editor.template.Template;
import belrorix.editor.ui.screen.ScreenView;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.node.component.ComponentNode;
import belrorix.editor.workspace.node.component.ImageNode;
import belrorix.editor.workspace.project.WorkspaceProject;
import belrorix.sample.load.SampleLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The plate editor screen loaded from its form as ScreensManager.addPlateEditor does, prepared on a
 * sample plate and driven through its controls.
 */
class PlateEditorTest {

    @TempDir
    static File tempDir;
    /**
     * Written in loadSamplesAndForm and returned by the overridden image chooser.
     */
    private static File chosenImage;
    /**
     * A fixed save target in the user's home folder, returned by the overridden save-as dialog;
     * the save test creates its parent folder first.
     */
    private static final File SAVED_PROJECT = new File(System.getProperty("user.home"), "saved.grp");
    /**
     * The only count-down is the one handed to the ProgressTask from the overridden
     * runAndShowProgressDialog; only the save test waits on it.
     */
    private static final CountDownLatch SAVED = new CountDownLatch(1);
    /**
     * One editor shared by all tests; open prepares it again for each test.
     */
    private static ScreenView editor;

    @BeforeAll
    static void loadSamplesAndForm() throws Exception {
        FxThread.start();
        // Runs before the form is built and before open reads the 16-2009 category through
        // Context.
        new SampleLoader().initModel();
        chosenImage = new File(tempDir, "photo.jpg");
        // A 40 by 30 JPEG left black; its file name photo.jpg is what the image list later shows.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", chosenImage);
        FxThread.run(() -> {
            // the file chooser answers with the prepared photo
            final ScreensManager screensManager = new ScreensManager() {
                @Override
                public File displayImageChooserDialog() {
                    return chosenImage;
                }

                @Override
                public File displaySaveProjectAsDialog() {
                    return SAVED_PROJECT;
                }

                @Override
                public ProgressTask runAndShowProgressDialog() {
                    // The task is built with SAVED::countDown, so the save test learns through the
                    // latch that the save's work has run.
                    return new ProgressTask(SAVED::countDown, null);
                }
            };
            // Built with the plate editor's key and form from ScreenConfiguration and an empty
            // list.
            editor = new ScreenView(ScreenConfiguration.SCREEN_PLATE_EDITOR_KEY, screensManager,
                    ScreenConfiguration.SCREEN_PLATE_EDITOR_FXML, List.of());
            // The scene is neither kept nor shown; it gives the screen a 1200 by 650 scene, so
            // applyCss and layout in open have one to work in.
            new Scene((Parent) editor.getScreen(), 1200, 650);
        });
    }

    @AfterEach
    void leaveEditor() {
        // Runs after every test, so each open starts on a released editor.
        FxThread.run(editor::releaseScene);
    }

    @Test
    void plateOpensWithItsPageToolsFramesAndRibbons() {
        // open returns the template it selected, so the expected label comes from the same object
        // that the session holds.
        assertEquals(open("100x50").getLabel(), this.<Label>find("#currentTemplateLabel").getText());
        // For 100x50 all five tools appear; the ids are compared in order, not as a set.
        assertEquals(List.of("frameToolButton", "ribbonToolButton", "iconToolButton", "textToolButton", "imageToolButton"),
                this.<Pane>find("#toolsPanelBox").getChildren().stream().map(Node::getId).collect(Collectors.toList()));
        // With frames first in the list, the frame pane is the one shown after opening.
        assertTrue(find("#frameToolPane").isVisible());
        // Exactly one PAGE image sits on the canvas after opening.
        assertEquals(1, canvasImages(ComponentType.PAGE).size());
        // the empty cell and the two frames, ribbons; the two icons
        assertEquals(3, cells("#framesPreviewPane").size());
        assertEquals(3, cells("#ribbonsPreviewPane").size());
        assertEquals(2, cells("#iconsPreviewPane").size());
        assertTrue(find("#addTextButton").isVisible());

        // Released before reopening, as leaveEditor does between tests.
        FxThread.run(editor::releaseScene);
        open("120x60");
        // For 120x60 only the icon, text and image tools appear, and the icon pane is the one
        // shown.
        assertEquals(List.of("iconToolButton", "textToolButton", "imageToolButton"),
                this.<Pane>find("#toolsPanelBox").getChildren().stream().map(Node::getId).collect(Collectors.toList()));
        assertTrue(find("#iconToolPane").isVisible());
        // tools.textLine=false leaves round text only
        assertFalse(find("#addTextButton").isVisible());
    }

    @Test
    void textAndRoundTextAreAddedSelectedAndRemoved() {
        open("100x50");
        // Adds a straight text, then a round text; both land in the same text list.
        press("#addTextButton");
        press("#addRoundTextButton");
        final ListView<?> texts = find("#textComponentsList");
        assertEquals(2, texts.getItems().size());
        // The first item's string is the default content, translated through the current bundle.
        assertEquals(Context.translate("component.text.defaultContent"), texts.getItems().get(0).toString());
        assertTrue(find("#textToolPane").isVisible());
        // Each text is drawn as one IMAGE-type ImageNode on the canvas.
        assertEquals(2, canvasImages(ComponentType.IMAGE).size());

        // Selects the first text and clicks the list, as a user does, before removing it.
        FxThread.run(() -> {
            texts.getSelectionModel().select(0);
            Event.fireEvent(texts, click());
        });
        // Kept so the test can check afterwards that this canvas node is gone.
        final Node text = canvasImages(ComponentType.IMAGE).get(0);
        // Removes the selected text: one item stays and the captured node leaves the canvas.
        press("#removeTextButton");
        assertEquals(1, texts.getItems().size());
        assertFalse(canvasImages(ComponentType.IMAGE).contains(text));
    }

    @Test
    void imageFromTheChooserIsAddedAndRemoved() {
        open("100x50");
        // The chooser returns photo.jpg without a dialog, so one list item and one IMAGE node
        // appear.
        press("#addImageButton");
        final ListView<?> images = find("#imageComponentsList");
        assertEquals(List.of("photo.jpg"), images.getItems().stream().map(Object::toString).collect(Collectors.toList()));
        assertEquals(1, canvasImages(ComponentType.IMAGE).size());
        // Removal empties both the list and the canvas.
        press("#removeImageButton");
        assertTrue(images.getItems().isEmpty());
        assertTrue(canvasImages(ComponentType.IMAGE).isEmpty());
    }

    @Test
    void iconCellAddsAnIconAndTheDeleteKeyRemovesIt() {
        open("100x50");
        // Icon grids have no empty cell, so cell 0 is a real icon and clicking it adds one ICON
        // node.
        FxThread.run(() -> Event.fireEvent(cells("#iconsPreviewPane").get(0), click()));
        final List<ImageNode> icons = canvasImages(ComponentType.ICON);
        assertEquals(1, icons.size());
        // DELETE is fired at the icon node itself, not at the scene, and removes it from the
        // canvas.
        FxThread.run(() -> Event.fireEvent(icons.get(0),
                new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.DELETE, false, false, false, false)));
        assertTrue(canvasImages(ComponentType.ICON).isEmpty());
    }

    @Test
    void frameAndRibbonCellsSetThemAndTheEmptyCellRemovesThem() {
        open("100x50");
        // Frames and ribbons share the same grid layout, so one loop checks both types.
        for (final ComponentType type : List.of(ComponentType.FRAME, ComponentType.RIBBON)) {
            final List<Node> cells = cells(type == ComponentType.FRAME ? "#framesPreviewPane" : "#ribbonsPreviewPane");
            // Cell 1 sets the first frame or ribbon; its nodes are captured for comparison with
            // those of cell 2.
            FxThread.run(() -> Event.fireEvent(cells.get(1), click()));
            final List<ImageNode> first = canvasImages(type);
            FxThread.run(() -> Event.fireEvent(cells.get(2), click()));
            // Choosing cell 2 replaces rather than adds: still one node, and not the earlier one.
            assertEquals(1, canvasImages(type).size());
            assertFalse(canvasImages(type).containsAll(first));
            // Cell 0, the empty cell, removes the component of this type.
            FxThread.run(() -> Event.fireEvent(cells.get(0), click()));
            assertTrue(canvasImages(type).isEmpty());
        }
    }

    @Test
    void saveListsThePlateAmongTheSavedProjects() throws Exception {
        // createDirectories does nothing if the folder already exists.
        Files.createDirectories(SAVED_PROJECT.getParentFile().toPath());
        open("100x50");
        // Finds the save button by its translated text among all .button nodes; orElseThrow fails
        // the test if none matches.
        FxThread.run(() -> editor.getScreen().lookupAll(".button").stream()
                .filter(button -> ((Button) button).getText().equals(Context.translate("editor.save")))
                .findFirst().map(Button.class::cast).orElseThrow().fire());
        // Waits up to 10 seconds for the latch that the progress task's work releases.
        assertTrue(SAVED.await(10, TimeUnit.SECONDS), "save did not finish");
        // The saved path must appear among the projects that WorkspaceProject lists.
        assertTrue(new WorkspaceProject().getAllProjects().contains(SAVED_PROJECT.getAbsolutePath()));
    }

    private static Template open(final String plate) {
        // Every plate opened here comes from the 16-2009 sample category.
        final Template template = Context.getCategoryService().get("16-2009").getTemplate(plate);
        // Set in the session before prepareScene runs, so the editor is prepared for this
        // template.
        Context.getSession().setSelectedTemplate(template);
        FxThread.run(() -> {
            // A ProgressTask built with two nulls; CSS and a layout pass follow at once, so
            // lookups and visibility checks see the laid-out screen.
            editor.prepareScene(new ProgressTask(null, null));
            final Parent screen = (Parent) editor.getScreen();
            screen.applyCss();
            screen.layout();
        });
        return template;
    }

    @SuppressWarnings("unchecked")
    private <T extends Node> T find(final String selector) {
        // Unchecked cast to the caller's type; a missing node gives null, and a wrong type fails
        // only where the caller uses it.
        return (T) editor.getScreen().lookup(selector);
    }

    private void press(final String selector) {
        // The button is looked up when the method reference is made, on the test thread; only fire
        // runs on the FX thread.
        FxThread.run(this.<Button>find(selector)::fire);
    }

    private List<Node> cells(final String previewPane) {
        // The preview pane's first child is the GridPane, whose children are the cells in order,
        // cell 0 first.
        return ((GridPane) this.<Pane>find(previewPane).getChildren().get(0)).getChildren();
    }

    private List<ImageNode> canvasImages(final ComponentType type) {
        // Keeps canvas children that are ImageNodes whose getTypeOrder matches the given type.
        return this.<Pane>find("#editCanvasPanel").getChildren().stream()
                .filter(node -> node instanceof ImageNode && ((ComponentNode) node).getTypeOrder() == type)
                .map(ImageNode.class::cast)
                .collect(Collectors.toList());
    }

    private static MouseEvent click() {
        // A primary single click at (1, 1) with the primary button down, not synthesized,
        // stillSincePress false and no pick result.
        return new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }

}
