/*
 * Grid tile showing only the cell's image, centered in a StackPane and scaled to fit inside the
 * cell while keeping its aspect ratio.
 */
package belrorix.editor.ui.widget.display.gridWidget;

import belrorix.editor.ui.UiUtil;

import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;

public class ImageGridWidget extends GridWidget {

    public ImageGridWidget(AnchorPane gridParent) {
        super(gridParent);
    }

    @Override
    protected Node createPreviewNode(GridCell cell, double cellWidth, double cellHeight) {
        // With a 200 pixel cell the pane is 198 wide and the image fits within 192 by the cell
        // height minus 6.
        cellWidth -= 2;

        var image = new ImageView();
        image.setFitWidth(cellWidth - 6);
        image.setFitHeight(cellHeight - 6);
        image.setPreserveRatio(true);
        image.setX(0);
        image.setY(0);
        image.setImage(cell.getImage());
        image.getStyleClass().add("image");

        var pane = new StackPane();
        pane.getChildren().add(image);

        UiUtil.setSize(pane, cellWidth, cellHeight);
        pane.getStyleClass().add("item-pane");

        return pane;
    }
}
