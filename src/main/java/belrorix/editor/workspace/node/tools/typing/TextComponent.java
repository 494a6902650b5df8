/*
 * TypingHandler reads and writes a component's text through getText and setText.
 */
package belrorix.editor.workspace.node.tools.typing;

import javafx.beans.value.ChangeListener;

public interface TextComponent {

    void setText(String text);

    String getText();

    void setOnTextChangeListener(ChangeListener<String> onTextChangeListener);
}
