/*
 * Reacts to a change of the selected component on the canvas by picking the matching editor tool
 * panel. For text, round text and image components it also selects the component in the matching
 * list widget. When the selection is cleared, or the type has no case, the current panel is
 * refreshed instead. clean drops all three widget references.
 */
package belrorix.editor.ui.screen.editor;

import belrorix.editor.ui.widget.editor.EditImageComponentWidget;
import belrorix.editor.ui.widget.editor.EditTextComponentWidget;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.component.textImage.TextImageComponent;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class WorkspaceSelectComponentListener implements ChangeListener<Component> {
    private EditorToolsPanelWidget editorToolsPanelWidget;
    private EditTextComponentWidget editTextComponentWidget;
    private EditImageComponentWidget editImageComponentWidget;

    public WorkspaceSelectComponentListener(EditorToolsPanelWidget editorToolsPanelWidget, EditTextComponentWidget editTextComponentWidget, EditImageComponentWidget editImageComponentWidget) {
        this.editorToolsPanelWidget = editorToolsPanelWidget;
        this.editTextComponentWidget = editTextComponentWidget;
        this.editImageComponentWidget = editImageComponentWidget;
    }

    // oldComponentNode may be null
    @Override
    public void changed(ObservableValue<? extends Component> observable, Component oldComponentNode, Component newComponentNode) {
        // A null new value means nothing is selected any more, so the panel that is showing is
        // refreshed rather than switched.
        if (newComponentNode == null) {
            editorToolsPanelWidget.refreshCurrentPanel();
            return;
        }

        // Icon, ribbon and frame components have no list widget, so those cases only change the
        // active panel.
        switch (newComponentNode.getType()) {
            case TEXT:
                selectTextComponent(newComponentNode);
                break;
            case ROUND_TEXT:
                selectRoundTextComponent(newComponentNode);
                break;
            case IMAGE:
                selectImageComponent(newComponentNode);
                break;
            case ICON:
                selectIconComponent();
                break;
            case RIBBON:
                selectRibbonComponent();
                break;
            case FRAME:
                selectFrameComponent();
                break;
            default:
                editorToolsPanelWidget.refreshCurrentPanel();
                break;
        }
    }

    /**
     * The cast relies on the TEXT type always belonging to a TextImageComponent. If the text
     * widget has been cleared, the list selection is skipped but the panel is still activated.
     */
    private void selectTextComponent(Component component) {
        if (editTextComponentWidget != null) {
            editTextComponentWidget.selectComponent((TextImageComponent) component);
        }
        editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_TEXT);
    }

    private void selectRoundTextComponent(Component component) {
        if (editTextComponentWidget != null) {
            editTextComponentWidget.selectComponent((RoundTextImageComponent) component);
        }
        editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_TEXT);
    }

    /**
     * The image widget takes the component without a cast.
     */
    private void selectImageComponent(Component component) {
        if (editImageComponentWidget != null) {
            editImageComponentWidget.selectComponent(component);
        }
        editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_IMAGE);
    }

    private void selectIconComponent() {
        editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_ICON);
    }

    /**
     * Ribbon and frame selections call activatePanel instead of activatePanelAndEditors, the call
     * used for the other types.
     */
    private void selectRibbonComponent() {
        editorToolsPanelWidget.activatePanel(EditorToolsPanelWidget.KEY_RIBBON);
    }

    private void selectFrameComponent() {
        editorToolsPanelWidget.activatePanel(EditorToolsPanelWidget.KEY_FRAME);
    }

    /**
     * After this call, changed dereferences editorToolsPanelWidget without a null check. The
     * listener must therefore no longer be fired once it has been cleaned.
     */
    public void clean() {
        editorToolsPanelWidget = null;
        editTextComponentWidget = null;
        editImageComponentWidget = null;
    }
}
