/*
 * Builds a WorkspaceWidget on a bare 800x600 Pane and opens the 100x50 template of category
 * 16-2009 on it. It then drives the widget with synthetic mouse events fired straight at component
 * nodes and tool handles. Samples load once per class so that the category service can resolve the
 * template. Each test does all its widget work inside FxThread.run, because JavaFX nodes belong to
 * the FX application thread. The mouse helper gives every press and drag the same coordinates.
 */
package belrorix.editor.workspace;

import belrorix.FxThread;
import belrorix.editor.context.Context;
import belrorix.editor.template.Template;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.component.textImage.TextImageComponent;
import belrorix.editor.workspace.node.tools.fontSize.FontSizeTool;
import belrorix.sample.load.SampleLoader;

import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The editor's canvas as its WorkspaceWidget builds it on a pane, with a sample plate.
 */
class WorkspaceCanvasTest {

    @BeforeAll
    static void loadSamples() {
        // Starts the FX thread before any node is built; initModel then fills the Context services
        // that plate() reads.
        FxThread.start();
        new SampleLoader().initModel();
    }

    @Test
    void pressingAComponentTellsTheActiveComponentListenerOnce() {
        // Collects every new value the listener reports from setTemplate onward. Equality with a
        // one-element list at the end therefore means that opening the plate, setting the frame,
        // adding the text and the press reported it once between them.
        final List<Component> selected = new ArrayList<>();
        FxThread.run(() -> {
            final WorkspaceWidget widget = new WorkspaceWidget(canvas());
            // registered before the plate opens, as the editor does
            widget.addActiveComponentListener((observable, oldComponent, newComponent) -> selected.add(newComponent));
            widget.setTemplate(plate());
            widget.setFrameComponent(plate().getFrames().get(0));
            final TextImageComponent text = widget.addTextComponent();

            Event.fireEvent(text.getNodes().get(0), mouse(MouseEvent.MOUSE_PRESSED));
            assertEquals(List.of(text), selected);
        });
    }

    @Test
    void cleanWithoutAnActiveComponentListenerEmptiesTheCanvas() {
        FxThread.run(() -> {
            final Pane pane = canvas();
            final WorkspaceWidget widget = new WorkspaceWidget(pane);
            widget.setTemplate(plate());
            widget.addTextComponent();
            // No active-component listener is registered here, so clean has to cope without one
            // and still remove every child that setTemplate and addTextComponent put on the pane.
            widget.clean();
            assertTrue(pane.getChildren().isEmpty());
        });
    }

    @Test
    void fontSizeHandlePressedAndDraggedInPlaceKeepsTheSize() {
        FxThread.run(() -> {
            final WorkspaceWidget widget = new WorkspaceWidget(canvas());
            widget.setTemplate(plate());
            final RoundTextImageComponent round = widget.addRoundTextComponent();
            final double fontSize = round.getFontSize();
            // Takes the first tool that is a FontSizeTool; orElseThrow fails the test if the round
            // text has none.
            final Node handle = round.getTools().stream().filter(FontSizeTool.class::isInstance).findFirst().orElseThrow();

            Event.fireEvent(handle, mouse(MouseEvent.MOUSE_PRESSED));
            // Press and drag share the coordinates from mouse(), so the drag covers zero distance
            // and the size may move by no more than 0.01.
            Event.fireEvent(handle, mouse(MouseEvent.MOUSE_DRAGGED));
            assertEquals(fontSize, round.getFontSize(), 0.01);
        });
    }

    private static MouseEvent mouse(final EventType<MouseEvent> type) {
        // Local point 0,0 and screen point 400,300, primary button with one click and the primary
        // button held down; the modifiers, the synthesized flag and the pick result are all false
        // or null.
        return new MouseEvent(type, 0, 0, 400, 300, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }

    private static Pane canvas() {
        final Pane pane = new Pane();
        // resize gives the unparented pane its 800x600 size directly.
        pane.resize(800, 600);
        return pane;
    }

    private static Template plate() {
        return Context.getCategoryService().get("16-2009").getTemplate("100x50");
    }
}
