/*
 * Opens a color picker when the given node is clicked and writes the chosen color into the
 * component; choosing a color then hides and disables the picker again.
 */
package belrorix.editor.workspace.node.tools.color;

import javafx.scene.Node;
import javafx.scene.control.ColorPicker;
import javafx.scene.input.MouseEvent;

class ColorHandler {

    private final Node node;
    private final ColorableComponent baseComponent;

    private final ColorPicker colorPicker;

    ColorHandler(Node node, ColorableComponent baseComponent, ColorPicker colorPicker) {
        this.node = node;
        this.baseComponent = baseComponent;
        this.colorPicker = colorPicker;
        init();
    }

    private void init() {
        node.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEvent -> {
            // setOnAction replaces any earlier handler, so repeated clicks leave one action rather
            // than stacking them.
            colorPicker.setOnAction(event -> {
                baseComponent.setColor(colorPicker.getValue());

                colorPicker.setVisible(false);
                colorPicker.setDisable(true);
                colorPicker.hide();
            });

            // Shrunk to 1 by 1 so the picker's own button stays tiny while its popup opens.
            colorPicker.setMaxSize(1, 1);
            colorPicker.setVisible(true);
            colorPicker.setDisable(false);
            colorPicker.show();

        });
    }
}
