/*
 * Implements editable text laid out along a circle on the page. Its settings live in a
 * RoundTextConfiguration. Every setter writes there, redraws the text into an off-screen AWT image
 * through the round-text draw operation, copies that into a JavaFX buffer, and refreshes the image
 * node that shows it. A string property mirrors the text for change listeners. For export, draw
 * renders the text image again and paints it scaled onto the page canvas. The editing tools are
 * attached in the constructor and start hidden.
 */
package belrorix.editor.workspace.component.roundTextImage;

import belrorix.core.type.Angle;
import belrorix.core.type.Drawable;
import belrorix.core.type.Position2D;
import belrorix.core.type.Ratio2D;
import belrorix.core.type.RoundTextDirection;
import belrorix.core.type.Size2D;
import belrorix.core.type.TextProperties;
import belrorix.core.type.TextUtil;
import belrorix.editor.workspace.component.BaseComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.draw.operation.DrawRoundTextImageOperation;
import belrorix.editor.workspace.node.component.ImageNode;
import belrorix.editor.workspace.node.tools.angleStep.AngleStepComponent;
import belrorix.editor.workspace.node.tools.angleStep.AngleStepTool;
import belrorix.editor.workspace.node.tools.angle.AngleStartComponent;
import belrorix.editor.workspace.node.tools.angle.AngleStartTool;
import belrorix.editor.workspace.node.tools.color.ColorTool;
import belrorix.editor.workspace.node.tools.color.ColorableComponent;
import belrorix.editor.workspace.node.tools.font.FontTool;
import belrorix.editor.workspace.node.tools.font.FontableComponent;
import belrorix.editor.workspace.node.tools.fontSize.FontSizeComponent;
import belrorix.editor.workspace.node.tools.fontSize.FontSizeTool;
import belrorix.editor.workspace.node.tools.roundTextDirection.RoundTextDirectionComponent;
import belrorix.editor.workspace.node.tools.roundTextDirection.RoundTextDirectionTool;
import belrorix.editor.workspace.node.tools.typing.TextComponent;
import belrorix.editor.workspace.node.tools.typing.TypingTool;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoundTextImageComponent extends BaseComponent
    implements TextComponent, FontableComponent, ColorableComponent, AngleStartComponent, FontSizeComponent, RoundTextDirectionComponent, AngleStepComponent {

    private static final Logger log = LoggerFactory.getLogger(RoundTextImageComponent.class);

    /**
     * Mirrors the configuration text so listeners can follow edits; it holds only what the
     * constructor or setText put in.
     */
    private final StringProperty textProperty = new SimpleStringProperty(this, "roundedTextProperty");
    private final RoundTextConfiguration configuration;
    /**
     * Created for ARGB images, so the rendered text carries an alpha channel.
     */
    private final DrawRoundTextImageOperation drawRoundTextImageOperation;


    /**
     * Null after release, after which getWidth and getHeight report 0.
     */
    private ImageNode imageNode;
    /**
     * Latest JavaFX copy of the rendered text, replaced on each refreshImageBuffer call.
     */
    private WritableImage imageBuffer;


    /**
     * Order matters here: the configuration must be set before getText reads it, and the image
     * node must be added before the first render, the refresh and the tools that attach to it.
     */
    RoundTextImageComponent(RoundTextComponentConfigurationContainer configurationContainer) {
        super(ComponentType.ROUND_TEXT, configurationContainer);
        this.configuration = configurationContainer.getConfiguration();

        String text = this.getText();
        this.textProperty.setValue(text);

        this.drawRoundTextImageOperation = new DrawRoundTextImageOperation(BufferedImage.TYPE_INT_ARGB);

        imageNode = new ImageNode(ComponentType.IMAGE, getName() + "image");
        this.addNode(imageNode);

        // Renders once so the node shows the initial text before any tool is used.
        this.refreshImageBuffer();
        this.refreshComponent();

        this.addDragTool(imageNode);
        this.addResizeTool(imageNode);
        this.addDeleteTool(imageNode);
        this.addAxisMarker();

        this.addTypingTool(imageNode);
        this.addFontTool();
        this.addColorTool();
        this.addAngleTool();
        this.addFontSizeTool();
        this.addFlipTextTool();
        this.addAngleStepTool();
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
        // The typing tool receives the configuration's default text, which is empty unless
        // something has set it.
        TypingTool<RoundTextImageComponent> tool = new TypingTool<>(node, this, this.getConfiguration().getDefaultText());
        tool.setVisible(false);
        this.addTool(tool);
    }

    private void addFontTool() {
        FontTool tool = new FontTool(this);
        tool.setVisible(false);
        this.addTool(tool);
    }

    private void addColorTool() {
        ColorTool tool = new ColorTool(this);
        tool.setVisible(false);
        this.addTool(tool);
    }

    private void addAngleTool() {
        // The angle, font size and angle step tools take their ranges from the
        // RoundTextConfiguration constants.
        AngleStartTool<RoundTextImageComponent> tool = new AngleStartTool<>(
                this,
                RoundTextConfiguration.ANGLE_START_MINIMUM,
                RoundTextConfiguration.ANGLE_START_MAXIMUM
        );
        tool.setVisible(false);
        this.addTool(tool);
    }

    private void addFontSizeTool() {
        FontSizeTool<RoundTextImageComponent> tool = new FontSizeTool<>(
                this,
                RoundTextConfiguration.FONT_SIZE_MINIMUM,
                RoundTextConfiguration.FONT_SIZE_MAXIMUM
        );
        tool.setVisible(false);
        this.addTool(tool);
    }

    private void addFlipTextTool() {
        RoundTextDirectionTool<RoundTextImageComponent> tool = new RoundTextDirectionTool<>(this);
        tool.setVisible(false);
        this.addTool(tool);
    }

    private void addAngleStepTool() {
        AngleStepTool<RoundTextImageComponent> tool = new AngleStepTool<>(
                this,
                RoundTextConfiguration.ANGLE_STEP_MINIMUM,
                RoundTextConfiguration.ANGLE_STEP_MAXIMUM
        );
        tool.setVisible(false);
        this.addTool(tool);
    }

    /**
     * Sizes the node from the base component width, installs the current buffer if there is one,
     * and moves the node to the component offset before the base refresh runs.
     */
    @Override
    public void refreshComponent() {
        double width = super.getWidth();
        this.imageNode.setFitWidth(width);
        this.imageNode.prefWidth(width);
        this.imageNode.maxWidth(width);

        double height = super.getWidth();
        this.imageNode.setFitHeight(height);
        this.imageNode.prefHeight(height);
        this.imageNode.maxHeight(height);

        // Skipped while no buffer exists, in which case the node keeps whatever image it already
        // had.
        if (this.imageBuffer != null) {
            this.imageNode.setImage(this.imageBuffer);
        }

        Position2D offset = this.getOffset();
        this.imageNode.setLayoutX(offset.getX());
        this.imageNode.setLayoutY(offset.getY());

        super.refreshComponent();
    }

    /**
     * Builds the font at the stored size, measures the text with it, renders the circle of text,
     * and copies the pixels into a new JavaFX image of the same width and height. Setters call
     * this before refreshComponent so the node picks up the new buffer.
     */
    private void refreshImageBuffer() {
        Font font = configuration.buildAwtFont(this.getFontSize());
        TextProperties textProperties = TextUtil.buildTextProperties(this.getText(), font);

        BufferedImage sourceImage = drawTextImage(textProperties, font, configuration.getAwtColor());
        this.imageBuffer = new WritableImage(sourceImage.getWidth(), sourceImage.getHeight());
        SwingFXUtils.toFXImage(sourceImage, imageBuffer);
    }

    /**
     * Adds the direction, start angle and step from the configuration to the draw call.
     */
    private BufferedImage drawTextImage(
            TextProperties textProperties,
            Font font,
            Paint color
    ) {
        return drawRoundTextImageOperation.apply(
                textProperties,
                font,
                color,
                configuration.getTextDirection(),
                configuration.getAngleStart(),
                configuration.getAngleStep()
        );
    }

    /**
     * Renders the text again instead of reusing the screen buffer, then paints it in page space:
     * the offset is made relative to the page offset, and both offset and size are scaled by
     * ratio. If the rendered image is null, nothing is drawn.
     */
    @Override
    public void draw(Graphics2D graphicsCanvas, Position2D pageOffset, Size2D pageSize, Ratio2D ratio, Drawable.Quality quality) {
        Font font = configuration.buildAwtFont(this.getFontSize());

        TextProperties textProperties = TextUtil.buildTextProperties(this.getText(), font);

        BufferedImage textImage = drawTextImage(textProperties, font, configuration.getAwtColor());
        if (textImage == null) {
            return;
        }

        // Works on a copy of the canvas so the interpolation hint stays off the caller's graphics;
        // the copy is disposed in finally.
        Graphics2D buffer = (Graphics2D) graphicsCanvas.create();

        try {
            Position2D offset = this.getOffset().moveBack(pageOffset).scale(ratio);
            Size2D scaledSize = this.getScaledSize().scale(ratio);
            // The target size is built from the scaled width only.
            Size2D size = new Size2D(scaledSize.getWidth());

            buffer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // Coordinates are truncated to int, so an offset of 12.9 becomes 12.
            buffer.drawImage(
                    textImage,
                    (int) offset.getX(),
                    (int) offset.getY(),
                    (int) size.getWidth(),
                    (int) size.getHeight(),
                    null
            );

        } catch (Exception e) {
            // Errors while drawing are logged and not rethrown, so the caller's drawing goes on.
            log.error("Draw base image component", e);
        } finally {
            buffer.dispose();
            textImage.flush();
            textImage = null;
        }
    }

    /**
     * Reports the shown node's layout width rather than the stored component size, and 0 once the
     * component is released.
     */
    @Override
    public double getWidth() {
        if (imageNode == null) {
            return 0;
        }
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
    public RoundTextConfiguration getConfiguration() {
        return this.configuration;
    }

    @Override
    public String getText() {
        return this.configuration.getText();
    }

    /**
     * Keeps the configuration and the mirror property in step before redrawing; listeners added
     * through setOnTextChangeListener see the new value when it differs.
     */
    @Override
    public void setText(String text) {
        this.configuration.setText(text);
        this.textProperty.setValue(text);
        refreshImageBuffer();
        refreshComponent();
    }

    /**
     * Null fonts are ignored. Only family and style are taken, not the font's size, which has its
     * own setter. The style is lowercased so setFontStyle matches; for example, "Bold Italic" sets
     * both flags.
     */
    @Override
    public void setFont(javafx.scene.text.Font font) {
        if (font == null) {
            return;
        }
        this.configuration.setFontFamily(font.getFamily());
        this.configuration.setFontStyle(font.getStyle().toLowerCase());

        refreshImageBuffer();
        refreshComponent();
    }

    /**
     * Uses the stored font size.
     */
    @Override
    public javafx.scene.text.Font getJavaFxFont() {
        return this.configuration.buildJavaFxFont();
    }

    @Override
    public javafx.scene.text.Font buildJavaFxFont(double fontSize) {
        return this.configuration.buildJavaFxFont(fontSize);
    }

    @Override
    public Color getColor() {
        return this.configuration.getColor();
    }

    @Override
    public void setColor(Color color) {
        this.configuration.setColor(color);
        refreshImageBuffer();
        refreshComponent();
    }

    /**
     * Registers the listener on the text mirror, which setText updates.
     */
    @Override
    public void setOnTextChangeListener(ChangeListener<String> listener) {
        this.textProperty.addListener(listener);
    }

    @Override
    public double getFontSize() {
        return this.configuration.getFontSize();
    }

    /**
     * The value is stored as given, without clamping to the font size limits.
     */
    @Override
    public void setFontSize(double fontSize) {
        this.configuration.setFontSize(fontSize);
        refreshImageBuffer();
        refreshComponent();
    }

    /**
     * A resize only needs a relayout, so the text image is not rendered again.
     */
    @Override
    public void setComponentSize(Size2D size) {
        super.setComponentSize(size);
        refreshComponent();
    }

    private Size2D buildTextBound(javafx.scene.text.Font font, String text) {
        return TextUtil.buildTextBoundSize(font, text);
    }

    @Override
    public Angle getAngleStart() {
        return this.configuration.getAngleStart();
    }

    @Override
    public void setAngleStart(Angle angleStart) {
        this.configuration.setAngleStart(angleStart);
        refreshImageBuffer();
        refreshComponent();
    }

    @Override
    public RoundTextDirection getRoundTextDirection() {
        return this.configuration.getTextDirection();
    }

    @Override
    public void setRoundTextDirection(RoundTextDirection textDirection) {
        this.configuration.setTextDirection(textDirection);
        refreshImageBuffer();
        refreshComponent();
    }

    @Override
    public Angle getAngleStep() {
        return this.configuration.getAngleStep();
    }

    @Override
    public void setAngleStep(Angle step) {
        this.configuration.setAngleStep(step);
        refreshImageBuffer();
        refreshComponent();
    }
}
