/*
 * Holds the settings of a round text image: text, font family, bold and italic flags, font size,
 * colour, start angle, angle step and direction. It turns them into AWT and JavaFX fonts and an
 * AWT colour for drawing, writes them to a string map for saving, and reads them back from an
 * object map. The public minimum and maximum constants are the ranges handed to the editing tools;
 * nothing in this class clamps values to them.
 */
package belrorix.editor.workspace.component.roundTextImage;

import belrorix.core.type.Angle;
import belrorix.core.type.RoundTextDirection;
import belrorix.core.type.TextUtil;
import belrorix.editor.workspace.configuration.Configuration;
import belrorix.editor.workspace.configuration.ConfigurationUtil;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.paint.Color;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;

public class RoundTextConfiguration implements Configuration {

    /**
     * These defaults serve both the constructor and the fallbacks in applyConfiguration, so a
     * fresh object and one restored from an empty map agree.
     */
    private static final double ANGLE_START_DEFAULT = 0.0;
    private static final double ANGLE_STEP_DEFAULT = 19.5;
    static final double FONT_SIZE_DEFAULT = 100.0;

    /**
     * Limits given to the start angle, angle step and font size tools as their allowed ranges.
     */
    public static final double ANGLE_START_MINIMUM = -180;
    public static final double ANGLE_START_MAXIMUM = 180;
    public static final double ANGLE_STEP_MINIMUM = 5;
    public static final double ANGLE_STEP_MAXIMUM = 90;
    public static final double FONT_SIZE_MINIMUM = 50;
    public static final double FONT_SIZE_MAXIMUM = 220.0;

    private static final Color DEFAULT_COLOR = Color.BLACK;

    /**
     * Lowercase markers that setFontStyle searches for in a font style string.
     */
    private static final String FONT_STYLE_BOLD = "bold";
    private static final String FONT_STYLE_ITALIC = "italic";

    private final ConfigurationUtil configurationUtil;

    private double fontSize;
    private String text;
    private String fontFamily;
    private boolean isFontBold;
    private boolean isFontItalic;
    private Color color;
    private String defaultText;
    private Angle angleStart;
    private Angle angleStep;
    private RoundTextDirection textDirection;


    /**
     * Text and font family start null and the default text starts empty until something sets or
     * applies them.
     */
    public RoundTextConfiguration() {
        this.configurationUtil = new ConfigurationUtil();
        this.fontSize = FONT_SIZE_DEFAULT;
        this.color = DEFAULT_COLOR;
        this.defaultText = "";
        this.angleStart = new Angle(ANGLE_START_DEFAULT);
        this.angleStep = new Angle(ANGLE_STEP_DEFAULT);
        this.textDirection = RoundTextDirection.CLOCKWISE;
    }

    /**
     * Builds the AWT font used for rasterising, at a size chosen by the caller rather than the
     * stored one.
     */
    Font buildAwtFont(double fontSize) {
        return TextUtil.buildAwtFont(fontSize, fontFamily, isFontBold, isFontItalic);
    }

    javafx.scene.text.Font buildJavaFxFont() {
        return buildJavaFxFont(fontSize);
    }

    /**
     * Maps the two flags to JavaFX weight and posture; for example, bold but not italic gives BOLD
     * with REGULAR.
     */
    javafx.scene.text.Font buildJavaFxFont(double fontSize) {
        FontWeight fontWeight = isFontBold ? FontWeight.BOLD : FontWeight.NORMAL;
        FontPosture fontPosture = isFontItalic ? FontPosture.ITALIC : FontPosture.REGULAR;
        return javafx.scene.text.Font.font(
                fontFamily,
                fontWeight,
                fontPosture,
                fontSize
        );
    }

    /**
     * JavaFX channels are doubles from 0 to 1, narrowed to floats for the AWT float constructor;
     * that constructor makes an opaque colour, so the JavaFX opacity is not carried over.
     */
    java.awt.Color getAwtColor() {
        return new java.awt.Color((float) color.getRed(),
                (float) color.getGreen(),
                (float) color.getBlue()
        );
    }

    /**
     * Each put returns the map to keep using, so the result is reassigned every time. Angles are
     * saved by their value and the direction by its enum name; defaultText is not written.
     */
    @Override
    public Map<String, String> getConfiguration() {
        Map<String, String> configuration = new HashMap<>();
        configuration = configurationUtil.putTrimmedString(configuration, "text", text);
        configuration = configurationUtil.putString(configuration, "fontSize", fontSize);
        configuration = configurationUtil.putString(configuration, "isFontBold", isFontBold);
        configuration = configurationUtil.putString(configuration, "isFontItalic", isFontItalic);
        configuration = configurationUtil.putString(configuration, "fontFamily", fontFamily);
        configuration = configurationUtil.putString(configuration, "color", color);
        configuration = configurationUtil.putString(configuration, "angleStart", angleStart.getValue());
        configuration = configurationUtil.putString(configuration, "angleStep", angleStep.getValue());
        configuration = configurationUtil.putString(configuration, "textDirection", textDirection.name());
        return configuration;
    }

    /**
     * Reads each saved key back. Colour, size, the two flags, both angles and the direction get
     * the constructor defaults as fallbacks, while text and font family get none. defaultText is
     * left as it was.
     */
    @Override
    public void applyConfiguration(Map<String, Object> configuration) {
        text = configurationUtil.getTrimmedString(configuration, "text");
        color = configurationUtil.extractColor(configuration, "color", DEFAULT_COLOR);
        fontSize = configurationUtil.extractDouble(configuration, "fontSize", FONT_SIZE_DEFAULT);
        fontFamily = configurationUtil.extractString(configuration, "fontFamily");
        isFontBold = configurationUtil.extractBoolean(configuration, "isFontBold", false);
        isFontItalic = configurationUtil.extractBoolean(configuration, "isFontItalic", false);
        angleStart = configurationUtil.extractAngle(configuration, "angleStart", new Angle(ANGLE_START_DEFAULT));
        angleStep = configurationUtil.extractAngle(configuration, "angleStep", new Angle(ANGLE_STEP_DEFAULT));
        textDirection = configurationUtil.extractRoundTextDirection(configuration, "textDirection", RoundTextDirection.CLOCKWISE);
    }

    /**
     * The match is case-sensitive, so callers pass a lowercased style; for example, "bold italic"
     * sets both flags and "regular" clears both.
     */
    void setFontStyle(String style) {
        setFontBold(style.contains(FONT_STYLE_BOLD));
        setFontItalic(style.contains(FONT_STYLE_ITALIC));
    }

    protected ConfigurationUtil getConfigurationUtil() {
        return configurationUtil;
    }

    protected double getFontSize() {
        return fontSize;
    }

    protected boolean isFontBold() {
        return isFontBold;
    }

    protected boolean isFontItalic() {
        return isFontItalic;
    }

    protected String getText() {
        return text;
    }

    protected String getFontFamily() {
        return fontFamily;
    }

    protected Color getColor() {
        return color;
    }

    protected String getDefaultText() {
        return defaultText;
    }

    protected Angle getAngleStart() {
        return angleStart;
    }

    protected Angle getAngleStep() {
        return angleStep;
    }

    protected RoundTextDirection getTextDirection() {
        return textDirection;
    }

    protected void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    protected void setFontBold(boolean fontBold) {
        isFontBold = fontBold;
    }

    protected void setFontItalic(boolean fontItalic) {
        isFontItalic = fontItalic;
    }

    protected void setText(String text) {
        this.text = text;
    }

    protected void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    protected void setColor(Color color) {
        this.color = color;
    }

    protected void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    protected void setAngleStart(Angle angleStart) {
        this.angleStart = angleStart;
    }

    protected void setAngleStep(Angle angleStep) {
        this.angleStep = angleStep;
    }

    protected void setTextDirection(RoundTextDirection textDirection) {
        this.textDirection = textDirection;
    }
}
