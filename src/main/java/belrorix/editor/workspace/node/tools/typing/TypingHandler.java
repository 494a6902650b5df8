/*
 * Connects a hidden TextArea to a text component so the user can edit the component's text in
 * place. Clicking the tool node toggles the editor, and a primary double-click on the component
 * opens it. Every key release and every loss of focus writes the trimmed text back and refreshes
 * the component. Blank input is replaced with the default text, and the default text is shown as
 * an empty editor, so the placeholder never has to be deleted by hand.
 */
package belrorix.editor.workspace.node.tools.typing;

import belrorix.editor.workspace.component.Component;

import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

class TypingHandler<T extends Component & TextComponent> {

    private final Node node2click;
    private final TextArea textArea;
    private final Node node;
    private final T baseComponent;
    private final String defaultText;

    TypingHandler(Node node, T baseComponent, TextArea textArea, Node node2click, String defaultText) {
        this.node = node;
        this.baseComponent = baseComponent;
        this.textArea = textArea;
        this.node2click = node2click;
        this.defaultText = defaultText;
        init();
    }

    private void init() {
        // Starts with the editor shrunk, hidden and disabled, so it takes no input until a click
        // opens it.
        hideTextEditor();
        node.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            if (textArea.isVisible()) {
                hideTextEditor();
            } else {
                showTextEditor();
            }
        });

        node2click.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            if (event.getButton().equals(MouseButton.PRIMARY) && event.getClickCount() == 2) {
                showTextEditor();
            }
        });
        // Commits on every key release, so the component redraws while the user types rather than
        // only when editing ends.
        textArea.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
            setNotEmptyText(textArea.getText());
            baseComponent.refreshComponent();
        });
        // Fires only on a change from focused to unfocused. Unlike hideTextEditor, it hides the
        // area but does not shrink or disable it.
        textArea.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (oldValue && !newValue) {
                setNotEmptyText(textArea.getText());
                baseComponent.refreshComponent();
                baseComponent.setActive(true);
                textArea.setVisible(false);
            }
        });
    }

    private void showTextEditor() {
        String text = getNotDefaultText();
        textArea.setText(text);
        textArea.positionCaret(text.length());
        // Opens at 350 by 70. TypingTool places the area 70 above the tool, so the editor sits
        // just above it.
        textArea.setPrefWidth(350);
        textArea.setPrefHeight(70);
        textArea.setWrapText(true);
        textArea.setVisible(true);
        textArea.setDisable(false);
        textArea.requestFocus();
    }

    private void hideTextEditor() {
        textArea.setPrefWidth(1);
        textArea.setPrefHeight(1);
        textArea.setVisible(false);
        textArea.setDisable(true);
    }

    private void setNotEmptyText(String text) {
        // Example: "  hi " is stored as "hi", while "   " or "" falls back to defaultText.
        baseComponent.setText(text.trim().isEmpty() ? defaultText : text.trim());
    }

    private String getNotDefaultText() {
        // Returns "" when the text equals defaultText, so the placeholder is not loaded into the
        // editor.
        return isDefaultText() ? "" : baseComponent.getText().trim();
    }

    private boolean isDefaultText() {
        return baseComponent.getText().equals(defaultText);
    }
}
