/*
 * Opens a modal font selector, seeded with the component's current font, whenever the tool node is
 * clicked, and applies the selected font.
 */
package belrorix.editor.workspace.node.tools.font;

import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Font;

import org.controlsfx.dialog.FontSelectorDialog;

class FontHandler {

    private final Node node;
    private final FontableComponent baseComponent;

    FontHandler(Node node, FontableComponent baseComponent) {
        this.node = node;
        this.baseComponent = baseComponent;
        init();
    }

    private void init() {
        node.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEvent -> getFont(baseComponent.getJavaFxFont()).ifPresent(baseComponent::setFont));
    }

    private static Optional<Font> getFont(Font font) {
        FontSelectorDialog fontSelectorDialog = new FontSelectorDialog(font);

        // showAndWait blocks until the dialog closes; an empty result, as on cancel, leaves the
        // component's font unchanged.
        return fontSelectorDialog.showAndWait();
    }
}
