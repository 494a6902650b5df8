package belrorix.editor.ui.common;

import belrorix.editor.context.Context;

import javafx.scene.control.ListCell;

/**
 * Shows the item's name. In the demo version the marked items get the demo style.
 */
public class TemplateListCell extends ListCell<ViewItem> {

    @Override
    protected void updateItem(ViewItem item, boolean empty) {
        super.updateItem(item, empty);
        getStyleClass().remove("item-demo");
        if (empty || item == null) {
            setText(null);
            return;
        }
        setText(item.getName());
        if (Context.isDemoVersion() && item.isMarked()) {
            getStyleClass().add("item-demo");
        }
    }
}
