/*
 * Builds GridCell items for image grids from the resource service: one cell with no key for an
 * "empty" choice, and one cell per entity keyed by its key, named by its name and showing its
 * file's thumbnail.
 */
package belrorix.editor.ui.widget.editor;

import com.google.common.collect.Streams;

import belrorix.core.resources.ResourceMap;
import belrorix.editor.context.Context;
import belrorix.editor.template.Entity;
import belrorix.editor.template.File;
import belrorix.editor.template.FileEntity;
import belrorix.editor.ui.widget.display.gridWidget.GridCell;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.scene.image.Image;

public final class ComponentWidgetUtil {

    public Optional<GridCell> buildEmptyItem() {
        // If the empty-item image cannot be loaded, the Optional is empty and callers add no empty
        // cell.
        return createImage(ResourceMap.EMPTY_ITEM_PATH).map(image -> new GridCell.Builder(null).image(image)
                .build());
    }

    public <T extends Entity & FileEntity> Collection<GridCell> buildItems(Collection<T> entities) {
        // Streams::stream turns each Optional into zero or one element, so an entity whose
        // thumbnail is unavailable gets no cell and the result can be shorter than the input.
        return entities.stream()
                .map(entity -> createImage(entity.getFile()).map(image -> new GridCell.Builder(entity.getKey())
                        .name(entity.getName())
                        .image(image)
                        .build()))
                .flatMap(Streams::stream)
                .collect(Collectors.toList());
    }

    private static Optional<Image> createImage(File file) {
        return Context.getResource()
                .getJavaFxImageThumbnail(file, true);
    }
    
    private static Optional<Image> createImage(String path) {
        return Context.getResource()
                .getJavaFxImage(path, true);
    }
}
