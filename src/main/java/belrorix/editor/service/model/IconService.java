/*
 * Holds the icon list and turns it into cells for a grid widget. getGridList sorts the icons by
 * their order number and loads each thumbnail through the context's resource loader. Only icons
 * whose image comes back are wrapped in a GridCell. The cell collection is built on the first
 * getGridList call and returned again on later calls.
 */
package belrorix.editor.service.model;

import com.google.common.base.Strings;

import belrorix.editor.context.Context;
import belrorix.editor.template.File;
import belrorix.editor.template.Icon;
import belrorix.editor.ui.widget.display.gridWidget.GridCell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javafx.scene.image.Image;

public class IconService {

    private final List<Icon> icons = new ArrayList<>();

    /**
     * Filled lazily by getGridList; add and clear don't reset it, so the cells reflect the icons
     * present at the first call.
     */
    private Collection<GridCell> iconGridList;

    // ***** Constructors *****

    public IconService(Collection<Icon> icons) {
        this.icons.addAll(icons);
    }


    // ***** Actions *****

    public List<Icon> list() {
        return icons;
    }

    public Icon get(String key) {
        return ServiceUtil.get(list(), key);
    }


    // ***** Methods *****

    public void add(Icon icon) {
        if (icon != null)
            icons.add(icon);
    }

    public void clear() {
        icons.clear();
    }


    // ***** Methods *****

    public Collection<GridCell> getGridList() {
        if (iconGridList == null)
            iconGridList = buildIconGridList();
        return iconGridList;
    }


    // ***** Internal *****

    private Collection<GridCell> buildIconGridList() {
        // Sorts the service's own list in place, so list() also returns icons in order after this
        // runs.
        List<Icon> sortedIcons = sortIcons(list());
        Collection<GridCell> gridWidgetCells = new ArrayList<>();
        for (Icon icon : sortedIcons) {
            // An icon whose image comes back empty gets no cell, so the grid can hold fewer cells
            // than there are icons.
            createImage(icon.getFile()).ifPresent(image -> {
                GridCell item = new GridCell.Builder(icon.getKey())
                        .name(icon.getName())
                        .image(image)
                        .build();
                gridWidgetCells.add(item);
            });
        }
        return gridWidgetCells;
    }


    // ***** Internal *****

    private static List<Icon> sortIcons(List<Icon> icons) {
        // List.sort is stable, so equal orders keep their list positions: orders 3, 1a, 1b become
        // 1a, 1b, 3.
        icons.sort(Comparator.comparingInt(Icon::getOrder));
        return icons;
    }

    private Optional<Image> createImage(File file) {
        // Both the main path and the thumbnail path must be non-empty, yet only the thumbnail path
        // is loaded.
        if (file == null || Strings.isNullOrEmpty(file.getPath()) || Strings.isNullOrEmpty(file.getThumbnailPath()))
            return Optional.empty();
        return createImage(file.getThumbnailPath());
    }

    private Optional<Image> createImage(String path) {
        return Context.getResource().getJavaFxImage(path, true);
    }

}
