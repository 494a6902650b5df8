/*
 * Grid tile that stacks the cell's description as wrapped, centered text above its scaled image.
 * When the application runs as a demo version and the cell is marked, both the text and the tile
 * also get the item-demo style class.
 */
package belrorix.editor.ui.widget.display.gridWidget;

import belrorix.editor.context.Context;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class ProjectsGridWidget extends GridWidget {

    public ProjectsGridWidget(AnchorPane parentPanel) {
        super(parentPanel);
    }

    @Override
    protected Node createPreviewNode(GridCell cell, double cellWidth, double cellHeight) {
        var label = new Text();
        label.setText(cell.getDescription());
        label.setTextAlignment(TextAlignment.CENTER);
        label.getStyleClass().add("label");
        label.setWrappingWidth(cellWidth - 4);

        var image = new ImageView();
        image.setFitWidth(cellWidth - 4);
        // 25 pixels of height are left for the label, so a 200 by 200 cell fits the image in 196
        // by 175 while the text wraps at 196.
        image.setFitHeight(cellHeight - 25);
        image.setPreserveRatio(true);
        image.setX(0);
        image.setY(0);
        image.setLayoutX(0);
        image.setLayoutY(0);
        image.setImage(cell.getImage());
        image.getStyleClass().add("image");

        var box = new VBox();
        box.setSpacing(0);
        box.setAlignment(Pos.CENTER);
        box.getChildren().addAll(label, image);

        var pane = new Pane();
        pane.getChildren().add(box);
        pane.setMinWidth(cellWidth);
        pane.setMinHeight(cellHeight);
        pane.getStyleClass().add("project-item-pane-grid-widget");

        // In a full version no tile gets the demo style, whatever the cell's mark.
        if (Context.isDemoVersion() && cell.isMarked()) {
            label.getStyleClass().add("item-demo");
            pane.getStyleClass().add("item-demo");
        } else {
            label.getStyleClass().remove("item-demo");
            pane.getStyleClass().remove("item-demo");
        }

        return pane;
    }
}
