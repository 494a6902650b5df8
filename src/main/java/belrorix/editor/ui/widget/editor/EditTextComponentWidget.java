/*
 * Mirrors text-bearing components as TextCell rows in a ListView, each row showing the component's
 * text in its own font built from the default font size. Rows are added in bulk or one by one and
 * matched to components by name. setComponent installs a text-change listener that rewrites the
 * currently selected row, so the list follows typing in the workspace. getTextSelected reports the
 * selected row's key.
 */
package belrorix.editor.ui.widget.editor;

import belrorix.editor.ui.common.TextCell;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.node.tools.font.FontableComponent;
import belrorix.editor.workspace.node.tools.typing.TextComponent;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.control.ListView;
import javafx.scene.text.Font;

public class EditTextComponentWidget<T extends BaseComponent & TextComponent & FontableComponent> {

    /**
     * Read once from the platform default font and passed to buildJavaFxFont for every row.
     */
    private final double defaultFontSize;

    private ListView<TextCell> textList;

    public EditTextComponentWidget(ListView<TextCell> textList) {
        this.textList = textList;
        this.defaultFontSize = Font.getDefault()
                .getSize();
    }

    public void addItem(T component) {
        textList.getItems()
                .add(createTextCell(component));

        // The new row becomes the selected one, so a following text change refreshes it.
        textList.getSelectionModel()
                .selectLast();
    }

    /**
     * The cast to T is not checked at runtime because of erasure; the filter alone decides which
     * components reach createTextCell, which calls TextComponent and FontableComponent methods on
     * them.
     */
    @SuppressWarnings("unchecked")
    public void addItems(Map<String, Component> components) {
        List<TextCell> items = components.values()
                .stream()
                .filter(item -> item instanceof TextComponent || item instanceof RoundTextImageComponent)
                .map(item -> (BaseComponent) item)
                .map(baseComponent -> (T) baseComponent)
                .map(this::createTextCell)
                .collect(Collectors.toList());

        // Replaces all rows; the order follows the map's value iteration order, and an empty
        // result leaves nothing selected.
        textList.getItems()
                .clear();
        textList.getItems()
                .addAll(items);

        textList.getSelectionModel()
                .selectFirst();
    }

    private TextCell createTextCell(T textComponent) {
        return new TextCell(textComponent.getName(), textComponent.getText(), textComponent.buildJavaFxFont(defaultFontSize));
    }

    public void removeItem(Component component) {
        TextCell cell = find(component);
        // find returns null when no row has the component's name, so nothing changes; otherwise
        // the selection is cleared too.
        if (cell != null) {
            textList.getItems()
                    .remove(cell);
            textList.getSelectionModel()
                    .clearSelection();
        }
    }

    /**
     * On an empty list this returns before setComponent, so no text listener is installed.
     */
    public void selectComponent(T component) {
        if (textList.getItems()
                .isEmpty()) {
            return;
        }

        String componentName = component.getName();
        for (TextCell cell : textList.getItems()) {
            if (cell.getKey()
                    .equals(componentName)) {
                textList.getSelectionModel()
                        .select(cell);
                break;
            }
        }
        // The listener is installed even when no row matched the name.
        setComponent(component);
    }

    public void setComponent(T component) {
        // The listener refreshes whichever row is selected, not a row looked up by this
        // component's name.
        component.setOnTextChangeListener((observable, oldText, newText) -> {
            refreshSelectedItem(component);
        });
    }

    public String getTextSelected() {
        TextCell selectedItem = textList.getSelectionModel()
                .getSelectedItem();

        if (selectedItem == null) {
            return null;
        }
        return selectedItem.getKey();
    }

    /**
     * A negative index means no row is selected, so nothing is refreshed.
     */
    private void refreshSelectedItem(T component) {
        int index = textList.getSelectionModel()
                .getSelectedIndex();
        if (index < 0) {
            return;
        }

        TextCell currentItem = textList.getItems()
                .get(index);
        currentItem.setKey(component.getName());
        currentItem.setCellContent(component.getText());
        currentItem.setCellFont(component.buildJavaFxFont(defaultFontSize));
        // Setting the same item back at its index makes the ListView see a change and redraw the
        // row with the new text and font.
        textList.getItems()
                .set(index, currentItem);

        // Selects the index again so the refreshed row stays selected after the replacement.
        textList.getSelectionModel()
                .select(index);
    }

    private TextCell find(Component component) {
        return textList.getItems()
                .stream()
                .filter(item -> item.getKey()
                        .equals(component.getName()))
                .findFirst()
                .orElse(null);
    }
    
    /**
     * Only the reference is dropped; unlike the image widget, the list's rows are left in place.
     */
    public void clean() {
        textList = null;
    }
}
