/*
 * Abstract base for components that show a single bitmap. The constructor creates an ImageNode,
 * registers it with the base component and loads both the edit and the print image through the
 * shared resource context. refreshComponent copies the inherited offset, rotation and scaled size
 * onto that node for the workspace. draw paints the edit or print file onto an AWT canvas. release
 * clears the node and the configuration; refreshComponent then returns early, but draw still reads
 * the configuration, so it must not run after release.
 */
package belrorix.editor.workspace.component;

import belrorix.core.type.Drawable;
import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.Size2D;
import belrorix.editor.context.Context;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;
import belrorix.editor.workspace.configuration.BaseImageConfiguration;
import belrorix.editor.workspace.node.component.ImageNode;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Optional;

import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseImageComponent extends BaseComponent {

    private static final Logger log = LoggerFactory.getLogger(BaseImageComponent.class);

    /**
     * Assigned in the constructor and nulled by release; the null check in refreshComponent covers
     * any call made before assignment or after release.
     */
    private ImageNode imageNode;
    /**
     * Field initializers run after super(), so this default is replaced almost at once by the
     * container's configuration.
     */
    private BaseImageConfiguration configuration = new BaseImageConfiguration();
    /**
     * Pixel size of the edit image; stays an empty Size2D when either image fails to load in init.
     */
    private Size2D originalSize = new Size2D();
    /**
     * Pixel size of the print image, with the same empty default as originalSize.
     */
    private Size2D printSize = new Size2D();

    public BaseImageComponent(ComponentType componentType, BaseImageComponentConfigurationContainer configurationContainer) {
        super(componentType, configurationContainer);
        // Must be assigned before init, which reads the edit and print file names from it.
        configuration = configurationContainer.getConfiguration();
        imageNode = new ImageNode(getType(), getName());
        // The node is created and registered before init, so init can put the loaded image
        // straight into it.
        addNode(imageNode);
        init();
    }

    protected void init() {
        Optional<Image> image = Context.getResource().getJavaFxImage(configuration.getEditFileName());
        Optional<Image> printImage = Context.getResource().getJavaFxImage(configuration.getPrintFileName(), true);
        // Both images must load; if either is missing, the node gets no image, both sizes stay
        // empty and refreshComponent is skipped.
        if (!image.isPresent() || !printImage.isPresent()) {
            return;
        }
        image.ifPresent((i) -> {
            imageNode.setImage(i);
            originalSize = new Size2D(i.getWidth(), i.getHeight());
        });
        printImage.ifPresent((i) -> {
            printSize = new Size2D(i.getWidth(), i.getHeight());
        });
        refreshComponent();
    }

    @Override
    public void release() {
        // The base release runs first, while the node and configuration are still set; only then
        // are the image and node dropped.
        super.release();
        configuration = null;
        imageNode.setImage(null);
        imageNode = null;
    }

    public Size2D getOriginalSize() {
        return originalSize;
    }

    public Size2D getPrintSize() {
        return printSize;
    }

    protected void addDragTool() {
        addDragTool(imageNode);
    }

    protected void addResizeTool() {
        addResizeTool(imageNode);
    }

    protected void addDeleteTool() {
        addDeleteTool(imageNode);
    }

    @Override
    public void refreshComponent() {
        super.refreshComponent();
        if (imageNode == null) {
            return;
        }
        // The layout position, rotation and fit size all come from the inherited geometry, so any
        // change there needs this method called again to show on screen.
        Position2D offset = getOffset();
        imageNode.setLayoutX(offset.getX());
        imageNode.setLayoutY(offset.getY());
        imageNode.setRotate(getRotate());
        Size2D scaledSize = getScaledSize();
        imageNode.setFitWidth(scaledSize.getWidth());
        imageNode.setFitHeight(scaledSize.getHeight());
        imageNode.setCache(false);
    }

    @Override
    public void draw(Graphics2D graphicsCanvas, Position2D pageOffset, Size2D pageSize, Ratio2D ratio, Drawable.Quality quality) {
        // HEIGHT quality uses the print file; every other quality uses the edit file.
        String fileName = quality == Drawable.Quality.HEIGHT ? configuration.getPrintFileName() : configuration.getEditFileName();
        // If the AWT image cannot be loaded, nothing is drawn and no error is logged.
        Context.getResource().getAwtImage(fileName).ifPresent((i) -> {
            // A child Graphics2D keeps the interpolation hint off the caller's canvas; it is
            // disposed in finally.
            Graphics2D buffer = (Graphics2D) graphicsCanvas.create();
            try {
                // Workspace coordinates are moved back by the page offset and then multiplied by
                // the output ratio; the int casts below truncate toward zero, so 12.9 becomes 12.
                Position2D offset = getOffset().moveBack(pageOffset).scale(ratio);
                Size2D size = getScaledSize().scale(ratio);
                buffer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                buffer.drawImage(i, (int) offset.getX(), (int) offset.getY(), (int) size.getWidth(), (int) size.getHeight(), null);
            } catch (Exception e) {
                // Drawing failures are logged and not rethrown to the caller.
                log.error("Draw base image component", e);
            } finally {
                buffer.dispose();
                // flush frees the image's cached pixel data; it is rebuilt the next time the image
                // is used.
                i.flush();
            }
        });
    }

    @Override
    public BaseImageConfiguration getConfiguration() {
        return configuration;
    }

}
