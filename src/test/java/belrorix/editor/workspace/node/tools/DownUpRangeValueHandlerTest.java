package belrorix.editor.workspace.node.tools;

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
}
