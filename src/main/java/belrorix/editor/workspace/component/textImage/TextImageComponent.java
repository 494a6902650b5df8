/*
 * Shows and edits a text element on the editor page as an image. The text is drawn with AWT into a
 * BufferedImage and copied into a JavaFX WritableImage. That image is shown in an ImageNode,
 * stretched to the component width and to its height times an extra vertical ratio. Text, font and
 * color changes update TextConfiguration, rebuild the image buffer and then refresh the node.
 * Resize and vertical zoom instead work out a new font size or height ratio from measured text
 * bounds. draw renders the text again at the page's scale onto a Graphics2D canvas.
 */
package belrorix.editor.workspace.component.textImage;

import belrorix.core.type.Drawable;
import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.Size2D;
import belrorix.core.type.TextProperties;
import belrorix.core.type.TextUtil;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.draw.operation.DrawTextImageOperation;
import belrorix.editor.workspace.node.component.ImageNode;
import belrorix.editor.workspace.node.tools.color.ColorTool;
import belrorix.editor.workspace.node.tools.color.ColorableComponent;
import belrorix.editor.workspace.node.tools.font.FontTool;
import belrorix.editor.workspace.node.tools.font.FontableComponent;
import belrorix.editor.workspace.node.tools.typing.TextComponent;
import belrorix.editor.workspace.node.tools.typing.TypingTool;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextImageComponent extends BaseComponent implements TextComponent, FontableComponent, ColorableComponent {
    private static final Logger log = LoggerFactory.getLogger(TextImageComponent.class);

    /**
     * The preview image is always rendered at this font size and the node scales it, so the
     * preview does not depend on the configured font size.
     */
    private static final int DISPLAY_FONT_SIZE = 150;

    /**
     * Mirrors the configuration's text so that listeners added through setOnTextChangeListener are
     * told of edits.
     */
    private final StringProperty textProperty;

    private final TextConfiguration configuration;

    private final DrawTextImageOperation drawTextImageOperation;

    /**
     * Set to null by release; getWidth and getHeight then return 0.
     */
    private ImageNode imageNode;
    /**
     * Holds the last rendered preview; it is null until the first refreshImageBuffer.
     */
    private WritableImage imageBuffer;

    TextImageComponent(TextComponentConfigurationContainer configurationContainer) {
        super(ComponentType.TEXT, configurationContainer);

        this.textProperty = new SimpleStringProperty(this, "textProperty");
        this.configuration = configurationContainer.getConfiguration();

        String text = getText();
        textProperty.setValue(text);

        this.drawTextImageOperation = new DrawTextImageOperation(BufferedImage.TYPE_INT_ARGB);
        this.imageNode = new ImageNode(ComponentType.IMAGE, getName() + "image");
        // The node must exist and be added before refreshComponent, which sizes and places it.
        addNode(imageNode);

        refreshImageBuffer();
        refreshComponent();

        // All tools are attached to the image node; the typing, font and color tools start hidden.
        addDragTool(imageNode);
        addResizeTool(imageNode);
        addVerticalResizeTool(imageNode);
        addDeleteTool(imageNode);
        addAxisMarker();
        addTypingTool(imageNode);
        addFontTool();
        addColorTool();
    }

    @Override
    public void release() {
        super.release();
        this.imageNode = null;
    }

    @Override
    public boolean requireAxis() {
        return true;
    }

    private void addTypingTool(Node node) {
        TypingTool<TextImageComponent> tool = new TypingTool<>(node, this, getConfiguration().getDefaultText());
        tool.setVisible(false);
        addTool(tool);
    }

    private void addFontTool() {
        FontTool tool = new FontTool(this);
        tool.setVisible(false);
        addTool(tool);
    }

    private void addColorTool() {
        ColorTool tool = new ColorTool(this);
        tool.setVisible(false);
        addTool(tool);
    }

    @Override
    public void refreshComponent() {
        // Only the height is stretched by this ratio, which setVerticalZoom sets; the width
        // follows the component width unchanged.
        double additionalHeightRatio = getComponentConfiguration().getAdditionalRatio().getHeight();

        double width = super.getWidth();
        imageNode.setFitWidth(width);
        imageNode.prefWidth(width);
        imageNode.maxWidth(width);

        double height = super.getHeight() * additionalHeightRatio;
        imageNode.setFitHeight(height);
        imageNode.prefHeight(height);
        imageNode.maxHeight(height);

        // Guards against a call made before the first buffer has been rendered.
        if (imageBuffer != null) {
            imageNode.setImage(imageBuffer);
        }

        Position2D offset = getOffset();
        imageNode.setLayoutX(offset.getX());
        imageNode.setLayoutY(offset.getY());

        // The base class refresh runs last, after the node has its final size and position.
        super.refreshComponent();
    }

    private void refreshImageBuffer() {
        // Builds the preview at DISPLAY_FONT_SIZE, not at the stored font size.
        Font font = configuration.buildAwtFont(DISPLAY_FONT_SIZE);
        TextProperties textProperties = TextUtil.buildTextProperties(getText(), font);

        BufferedImage sourceImage = drawTextImage(textProperties, font, configuration.getAwtColor());
        // The WritableImage is given the AWT image's pixel size, and toFXImage copies the pixels
        // into it.
        imageBuffer = new WritableImage(sourceImage.getWidth(), sourceImage.getHeight());
        SwingFXUtils.toFXImage(sourceImage, imageBuffer);
    }

    private BufferedImage drawTextImage(TextProperties textProperties, Font font, Paint color) {
        return drawTextImageOperation.apply(textProperties, font, color);
    }

    @Override
    public void draw(Graphics2D graphicsCanvas, Position2D pageOffset, Size2D pageSize, Ratio2D ratio, Drawable.Quality quality) {
        // Scales the stored font size by the height ratio so the text is rendered at the target
        // scale; a size of 40 with ratio 2.5 renders at 100.
        double fontSize = configuration.getFontSize() * ratio.getHeight();
        Font font = configuration.buildAwtFont(fontSize);
        TextProperties textProperties = TextUtil.buildTextProperties(getText(), font);

        BufferedImage textImage = drawTextImage(textProperties, font, configuration.getAwtColor());
        // A null image means there is nothing to draw, and the canvas is left untouched.
        if (textImage == null) {
            return;
        }

        // Drawing happens on a copy of the graphics context, so the interpolation hint stays off
        // the caller's canvas. The copy is disposed in finally.
        Graphics2D buffer = (Graphics2D) graphicsCanvas.create();
        try {
            // Turns the on-screen offset into page-relative coordinates, then scales it to output
            // coordinates.
            Position2D offset = getOffset()
                    .moveBack(pageOffset)
                    .scale(ratio);
            Size2D size = getScaledSize().scale(ratio);
            double additionalHeightRatio = getComponentConfiguration().getAdditionalRatio().getHeight();

            buffer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // The image is stretched into the scaled component box with the same extra height
            // ratio as the screen node. The coordinates are truncated to int.
            buffer.drawImage(textImage,
                    (int) offset.getX(), (int) offset.getY(), (int) size.getWidth(), (int) (size.getHeight() * additionalHeightRatio),
                    null
            );
        } catch (Exception e) {
            // Errors are logged and swallowed; the finally block still frees the graphics copy and
            // the image.
            log.error("Draw base image component", e);
        } finally {
            buffer.dispose();
            textImage.flush();
            textImage = null;
        }
    }

    @Override
    public double getWidth() {
        if (imageNode == null) {
            return 0;
        }
        // Width comes from the node's layout bounds, meaning the fitted image size, not from the
        // base component size.
        return imageNode.getLayoutBounds().getWidth();
    }

    @Override
    public double getHeight() {
        if (imageNode == null) {
            return 0;
        }
        return imageNode.getLayoutBounds().getHeight();
    }

    @Override
    public TextConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public String getText() {
        return configuration.getText();
    }

    @Override
    public void setText(String text) {
        // The configuration is updated first so getText already returns the new text when
        // textProperty notifies its listeners. The size is then recomputed from the text bounds at
        // the current font.
        configuration.setText(text);
        textProperty.setValue(text);

        Size2D textBound = getTextBound(text);
        Size2D size = new Size2D(textBound.getWidth(), textBound.getHeight());
        // Calls the base setter directly and skips this class's override, so refreshComponent runs
        // only once, below.
        super.setComponentSize(size);

        refreshImageBuffer();
        refreshComponent();
    }

    @Override
    public void setFont(javafx.scene.text.Font font) {
        if (font == null) {
            return;
        }
        // Only the family and style are taken from the chosen font; the stored font size stays as
        // it is.
        configuration.setFontFamily(font.getFamily());
        // Lower-casing lets setFontStyle match style names such as "Bold".
        configuration.setFontStyle(font.getStyle().toLowerCase());
        refreshImageBuffer();
        refreshComponent();
    }

    @Override
    public javafx.scene.text.Font buildJavaFxFont(double fontSize) {
        return configuration.buildJavaFxFont(fontSize);
    }

    @Override
    public javafx.scene.text.Font getJavaFxFont() {
        return configuration.buildJavaFxFont();
    }

    @Override
    public Color getColor() {
        return configuration.getColor();
    }

    @Override
    public void setColor(Color color) {
        configuration.setColor(color);
        refreshImageBuffer();
        refreshComponent();
    }

    @Override
    public void setOnTextChangeListener(ChangeListener<String> listener) {
        // Adds the listener rather than replacing any earlier one.
        textProperty.addListener(listener);
    }

    @Override
    public void setVerticalZoom(Size2D zoom) {
        // Measures the text at the stored font size, without the extra height ratio.
        Size2D textBound = getTextBound(getText());
        // skip text that is too small to zoom
        if (textBound.getHeight() < MINIMUM_SIZE) {
            return;
        }

        // This is the font size at which the text lines would fill the requested zoom height.
        double fontSize = countFontSize(getText(), zoom.getHeight());

        javafx.scene.text.Font font = buildJavaFxFont(fontSize);
        Size2D size = buildTextBound(font, getText());
        // Compares the new height with the current one; 80 over 40 gives 2.0. A ratio below 0.3 or
        // above 5 is ignored, so the stretch stays within those limits.
        double heightRatio = size.getHeight() / textBound.getHeight();
        if (heightRatio < 0.3 || heightRatio > 5) {
            return;
        }

        setAdditionalHeightRatio(heightRatio);
        refreshComponent();
    }

    @Override
    public void resize(Position2D newSize) {
        // Removes the extra vertical stretch from the requested height before finding a font size.
        // A height of 120 with ratio 1.5 gives 80, and one line of text then gives ceil(80) * 0.8
        // = 64.
        double rescaledHeight = newSize.getY() / getAdditionalHeightRatio();
        double fontSize = countFontSize(getText(), rescaledHeight);

        Size2D size = buildTextBound(buildJavaFxFont(fontSize), getText());
        // The component size follows the text width at the new font size, with MINIMUM_SIZE as the
        // floor.
        double resizeValue = size.getWidth();
        if (resizeValue < MINIMUM_SIZE) {
            resizeValue = MINIMUM_SIZE;
        }
        // The size, its property and the font size are all updated before one refresh. The preview
        // image is not rebuilt because it is rendered at a fixed size and scaled by the node.
        setSize(resizeValue);
        setSizePropertyValue(resizeValue);
        setFontSize(fontSize);
        refreshComponent();
    }

    public void setFontSize(double fontSize) {
        configuration.setFontSize(fontSize);
    }

    @Override
    public void setComponentSize(Size2D size) {
        // Unlike the direct base call in setText, this entry point refreshes right after resizing.
        super.setComponentSize(size);
        refreshComponent();
    }

    private Size2D getTextBound(String text) {
        javafx.scene.text.Font font = getJavaFxFont();
        return buildTextBound(font, text);
    }

    private Size2D buildTextBound(javafx.scene.text.Font font, String text) {
        return TextUtil.buildTextBoundSize(font, text);
    }

    /**
     * Splits the height evenly among the lines and rounds each line height up, then takes 80% of
     * it. For example, 100 over 3 lines is 33.3, rounded up to 34, times 0.8 is about 27.2. With
     * no lines the current component size is returned instead. Math.abs keeps the result from
     * being negative when the height is negative.
     */
    private double countFontSize(String text, double value) {
        List<String> lines = TextUtil.splitTextLines(text);
        if (lines.isEmpty()) {
            return getSize();
        }

        double lineHeight = value / lines.size();
        return Math.abs(Math.ceil(lineHeight) * 0.8f);
    }

}
