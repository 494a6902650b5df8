/*
 * Lays out GridCells as a fixed-column grid of clickable tiles inside a parent AnchorPane and
 * tracks which tile is selected. Subclasses supply each tile's content through createPreviewNode,
 * and this class wraps it in an AnchorPane, wires the click and sizes the parent to fit all rows.
 * A click runs the optional event handler, sets the selectedCell key that change listeners
 * observe, then restyles every tile. Column count and row height take effect on the next
 * displayItems, which rebuilds the grid each time, and clean releases everything and leaves the
 * widget unusable.
 */
package belrorix.editor.ui.widget.display.gridWidget;

import belrorix.core.tools.WeakBinder;

import java.util.Collection;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.RowConstraints;

public abstract class GridWidget {
    /**
     * After a click exactly one tile carries the active class, and all tiles start inactive.
     */
    private static final String CSS_ACTIVE = "active-item-anchor";
    private static final String CSS_INACTIVE = "inactive-item-anchor";
    /**
     * Pixels taken from the parent width for the vertical scroll bar.
     */
    private static final int SCROLL_WIDTH = 27;
    /**
     * Pixels added to each row height when computing the grid height.
     */
    private static final int BORDER_WIDTH = 2;
    private static final int DEFAULT_COLUMNS_NUMBER = 2;
    private static final int DEFAULT_ROW_HEIGHT = 120;

    private int rowHeight = DEFAULT_ROW_HEIGHT;
    private int columnsNumber = DEFAULT_COLUMNS_NUMBER;
    private AnchorPane parentPanel;

    /**
     * Key of the last clicked cell; setting the same key again does not notify listeners.
     */
    private final ObjectProperty<String> selectedCell = new SimpleObjectProperty<>();

    private EventHandler<javafx.event.Event> selectedCellListener;
    private GridPane grid;
    /**
     * Holds the click handlers added in createPreviewItem so clean can release them together.
     */
    private WeakBinder binder = new WeakBinder();

    protected abstract Node createPreviewNode(GridCell gridCell, double cellWidth, double cellHeight);

    public GridWidget(AnchorPane parentPanel) {
        this.parentPanel = parentPanel;
    }

    public void setColumnsNumber(int columnsNumber) {
        this.columnsNumber = columnsNumber;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void setOnSelectedCellChange(ChangeListener<? super String> listener) {
        selectedCell.addListener(listener);
    }

    public void setOnSelectedCellListener(EventHandler<Event> listener) {
        this.selectedCellListener = listener;
    }

    public void displayItems(Collection<GridCell> items) {
        // Null leaves the current grid untouched, while an empty collection replaces it with an
        // empty grid and collapses the parent to zero height.
        if (items == null) {
            return;
        }

        ObservableList<GridCell> gridCells = createGridCells(items);

        grid = createGrid(parentPanel);

        int itemsNumber = gridCells.size();
        int columnsNumber = this.columnsNumber;
        // Rows round up so a partial last row still gets space: 5 items in 2 columns give 3 rows,
        // and with row height 200 the grid is 3 * (200 + 2) = 606 pixels high.
        int rowsNumber = (int) Math.ceil(itemsNumber / (double) columnsNumber);
        int gridHeight = rowsNumber * (rowHeight + BORDER_WIDTH);

        grid = setupGrid(grid, columnsNumber, rowsNumber, gridHeight);

        // Leave room for the vertical scroll bar
        double cellWidth = (parentPanel.getPrefWidth() - SCROLL_WIDTH) / columnsNumber;

        // Cells fill row by row, so with 2 columns item 4 lands in row 2, column 0, and the bounds
        // check skips empty slots in the last row; a 427 pixel parent gives (427 - 27) / 2 = 200
        // pixels per cell.
        for (int rowIndex = 0; rowIndex < rowsNumber; rowIndex++) {
            int rowItemsStartIndex = rowIndex * columnsNumber;
            for (int columnIndex = 0; columnIndex < columnsNumber; columnIndex++) {
                int itemIndex = rowItemsStartIndex + columnIndex;
                if (itemIndex < itemsNumber) {
                    Node node = createPreviewItem(gridCells.get(itemIndex), cellWidth, rowHeight);
                    grid.add(node, columnIndex, rowIndex);
                }
            }
        }

        // Pinning min, pref and max to the same value makes the parent exactly as tall as all
        // rows.
        parentPanel.setMaxHeight(gridHeight);
        parentPanel.setMinHeight(gridHeight);
        parentPanel.setPrefHeight(gridHeight);
    }

    private ObservableList<GridCell> createGridCells(Collection<GridCell> items) {
        ObservableList<GridCell> cells = javafx.collections.FXCollections.observableArrayList();
        if (items == null || items.isEmpty()) {
            return cells;
        }

        items.forEach(cells::add);

        return cells;
    }

    private GridPane createGrid(Pane parent) {
        GridPane grid = new GridPane();
        grid.getStyleClass().add("grid-widget");

        // Clearing the parent removes the grid from any earlier displayItems call before the new
        // one is added.
        parent.getChildren().clear();
        parent.getChildren().add(grid);

        return grid;
    }

    private GridPane setupGrid(GridPane grid, int columnsNumber, int rowsNumber, int gridHeight) {
        grid.getChildren().clear();
        grid.setLayoutX(0);
        grid.setLayoutY(0);
        grid.setMaxHeight(gridHeight);
        grid.setMinHeight(gridHeight);
        grid.setPrefHeight(gridHeight);

        grid.getRowConstraints().clear();
        for (int rowIndex = 0; rowIndex < rowsNumber; rowIndex++) {
            grid.getRowConstraints().add(new RowConstraints());
        }

        grid.getColumnConstraints().clear();
        // Every column gets an equal share, for example 50 percent each with 2 columns.
        double columnPercentWidth = 100.0 / columnsNumber;
        for (int columnIndex = 0; columnIndex < columnsNumber; columnIndex++) {
            ColumnConstraints column = new ColumnConstraints();
            column.setPercentWidth(columnPercentWidth);
            grid.getColumnConstraints().add(column);
        }

        return grid;
    }

    private Node createPreviewItem(GridCell cell, double cellWidth, double cellHeight) {
        String cellKey = cell.getKey();
        
        AnchorPane anchorPane = new AnchorPane();
        Node panel = createPreviewNode(cell, cellWidth, cellHeight);

        anchorPane.getChildren().add(panel);
        anchorPane.getStyleClass().addAll("item-anchor", CSS_INACTIVE);

        // The event handler runs first, with the cell key as the event source; only then is the
        // selection key updated and the tiles restyled.
        binder.bindMouseClickedProperty(anchorPane, mouseEvent -> {
            if (selectedCellListener != null) {
                Event event = new Event(cellKey, mouseEvent.getTarget(), javafx.event.EventType.ROOT);
                selectedCellListener.handle(event);
            }
                
            selectedCell.setValue(cellKey);
            activateCell(anchorPane);
        });

        return anchorPane;
    }

    private void activateCell(AnchorPane item) {
        // Direct grid children are the tile anchors, so this pass leaves only the clicked tile
        // active.
        for (Node node : grid.getChildren()) {
            if (node.equals(item)) {
                node.getStyleClass().add(CSS_ACTIVE);
                // removeAll strips every copy, so active classes added by repeated clicks on one
                // tile all go once another tile is chosen.
                node.getStyleClass().removeAll(CSS_INACTIVE);
            } else {
                node.getStyleClass().add(CSS_INACTIVE);
                node.getStyleClass().removeAll(CSS_ACTIVE);
            }
        }
    }

    /**
     * Must follow a displayItems call because it clears the grid; afterwards the nulled fields
     * leave the widget unable to display again.
     */
    public void clean() {
        binder.unbindAll();
        binder = null;
        selectedCellListener = null;
        grid.getChildren().clear();
        grid = null;
        parentPanel = null;
    }
}
