/*
 * Mirrors the workspace's image components as ImageCell rows in a ListView, keyed by component
 * name and labelled with the component's label. Selection and removal match a row to a component
 * by comparing the cell key with the component name, and getImageSelected reports the selected
 * row's key back.
 */
package belrorix.editor.ui.widget.editor;

import belrorix.editor.ui.common.ImageCell;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.image.ImageComponent;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.scene.control.ListView;

public class EditImageComponentWidget {

    private ListView<ImageCell> imageList;

    public EditImageComponentWidget(ListView<ImageCell> imageList) {
        this.imageList = imageList;
    }

    public void selectComponent(Component component) {
        String componentName = component.getName();
        // Linear scan; the first row whose key matches is selected, and no match leaves the
        // selection unchanged.
        for (ImageCell cell : imageList.getItems()) {
            if (cell.getKey()
                    .equals(componentName)) {
                imageList.getSelectionModel()
                        .select(cell);
                break;
            }
        }
    }

    public void addItem(ImageComponent component) {
        imageList.getItems()
                .add(createImageCell(component));

        // The new row becomes the selected one.
        imageList.getSelectionModel()
                .selectLast();
    }

    /**
     * Replaces all rows; components that are not ImageComponent are skipped, and the row order
     * follows the map's value iteration order.
     */
    public void addItems(Map<String, Component> components) {
        List<ImageCell> items = components.values()
                .stream()
                .filter(item -> item instanceof ImageComponent)
                .map(this::createImageCell)
                .collect(Collectors.toList());

        imageList.getItems()
                .clear();
        imageList.getItems()
                .addAll(items);

        // On an empty list this selects nothing, so getImageSelected then returns null.
        imageList.getSelectionModel()
                .selectFirst();
    }

    private ImageCell createImageCell(Component component) {
        return new ImageCell(component.getName(), component.getLabel(), null);
    }

    public void removeItem(Component component) {
        // Nothing changes if no row matches; when one does, the selection is cleared too, so no
        // row is selected afterwards.
        find(component)
                .ifPresent(cell -> {
                    imageList.getItems()
                            .remove(cell);
                    imageList.getSelectionModel()
                            .clearSelection();
                });
    }

    /**
     * Returns null when no row is selected, for example right after removeItem.
     */
    public String getImageSelected() {
        ImageCell selectedItem = imageList.getSelectionModel()
                .getSelectedItem();
        if (selectedItem == null) {
            return null;
        }
        return selectedItem.getKey();
    }

    private Optional<ImageCell> find(Component component) {
        return imageList.getItems()
                .stream()
                .filter(item -> item.getKey()
                        .equals(component.getName()))
                .findFirst();
    }

    /**
     * Empties the shared ListView and drops the reference; any later call on this instance fails.
     */
    public void clean() {
        imageList.getItems()
                .clear();
        imageList = null;
    }
}
