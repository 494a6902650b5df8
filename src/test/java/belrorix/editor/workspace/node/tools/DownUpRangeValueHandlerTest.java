package belrorix.editor.workspace.node.tools;

import belrorix.FxThread;
import belrorix.editor.context.Context;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.node.tools.fontSize.FontSizeTool;
import belrorix.sample.load.SampleLoader;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DownUpRangeValueHandlerTest {

    @Test
    void dragBeyondEitherEndGivesThatEndsValue() {
        // a handle on a component 200 high at y 50, as FontSizeTool sets it up
        final DownUpRangeValueHandler handler = new DownUpRangeValueHandler(50, 220, 20);
        handler.updatePosition(50, 200);
        assertEquals(50, handler.countValueForPosition(handler.countPositionInRange(-1000)));
        assertEquals(220, handler.countValueForPosition(handler.countPositionInRange(1000)));
    }

    @Test
    void fontSizeHandlePressedAndDraggedInPlaceKeepsTheSize() {
        FxThread.start();
        new SampleLoader().initModel();
        FxThread.run(() -> {
            final Pane pane = new Pane();
            pane.resize(800, 600);
            final WorkspaceWidget widget = new WorkspaceWidget(pane);
            widget.setTemplate(Context.getCategoryService().get("16-2009").getTemplate("100x50"));
            final RoundTextImageComponent round = widget.addRoundTextComponent();
            final double fontSize = round.getFontSize();
            final Node handle = round.getTools().stream().filter(FontSizeTool.class::isInstance).findFirst().orElseThrow();

            Event.fireEvent(handle, mouse(MouseEvent.MOUSE_PRESSED));
            Event.fireEvent(handle, mouse(MouseEvent.MOUSE_DRAGGED));
            assertEquals(fontSize, round.getFontSize(), 0.01);
        });
    }

    private static MouseEvent mouse(final EventType<MouseEvent> type) {
        return new MouseEvent(type, 0, 0, 400, 300, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }
}
