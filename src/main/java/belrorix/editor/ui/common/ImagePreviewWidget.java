/*
 * Shows an image scaled to fit and centred inside a pane that fills a given anchor pane, replacing
 * whatever that anchor pane held. Listeners on the pane's width and height, and each display call,
 * all feed resize. resize fits the remembered image size to the pane's current size and places the
 * image view at the centred position.
 */
package belrorix.editor.ui.common;

import belrorix.core.type.Position2D;
import belrorix.core.type.Size2D;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class ImagePreviewWidget {

    private final Pane previewPane;

    private final ImageView imageView;

    /**
     * Size of the last displayed image. clear does not reset it, so later resizes still use the
     * old dimensions.
     */
    private final Size2D imageSize = new Size2D();

    public ImagePreviewWidget(AnchorPane parent) {
        this.imageView = new ImageView();
        this.imageView.setCache(true);
        this.imageView.setSmooth(true);
        // Keeps the aspect ratio even if the fit width and fit height set in resize disagree with
        // it.
        this.imageView.setPreserveRatio(true);

        this.previewPane = new Pane();

        this.previewPane.getChildren().add(imageView);
        init();

        AnchorPane.setTopAnchor(previewPane, 0.0);
        AnchorPane.setRightAnchor(previewPane, 0.0);
        AnchorPane.setBottomAnchor(previewPane, 0.0);
        AnchorPane.setLeftAnchor(previewPane, 0.0);

        // Clearing first makes the preview the parent's only child.
        parent.getChildren().clear();
        parent.getChildren().add(previewPane);
    }

    private void init() {
        previewPane.widthProperty().addListener((observable, oldWidth, newWidth) -> resize(newWidth.doubleValue(), previewPane.getHeight()));
        previewPane.heightProperty().addListener((observable, oldHeight, newHeight) -> resize(previewPane.getWidth(), newHeight.doubleValue()));
    }

    private void resize(double newWidth, double newHeight) {
        Size2D viewSize = new Size2D(newWidth, newHeight);
        // Fitting and centring are delegated to the size type. The image view gets an explicit fit
        // size and layout position because a plain Pane does not lay out its children.
        Size2D previewSize = imageSize.fitToView(viewSize);
        Position2D previewPosition = previewSize.centerInView(viewSize);
        imageView.setFitWidth(previewSize.getWidth());
        imageView.setFitHeight(previewSize.getHeight());
        imageView.setLayoutX(previewPosition.getX());
        imageView.setLayoutY(previewPosition.getY());
    }

    public void clear() {
        imageView.setImage(null);
    }

    public void display(Image image) {
        imageView.setImage(image);
        // The image's dimensions are stored before resize is called because resize reads
        // imageSize. The pane's current size is passed because no size event fires when only the
        // image changes.
        imageSize.set(image.getWidth(), image.getHeight());
        resize(previewPane.getWidth(), previewPane.getHeight());
    }
}
