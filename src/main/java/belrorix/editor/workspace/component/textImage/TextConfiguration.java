/*
 * Holds the text, font and color settings of a text image component. It turns them into the AWT
 * and JavaFX font and color objects used for drawing and measuring. getConfiguration flattens the
 * settings into a string map for saving, and applyConfiguration reads them back with defaults for
 * color, size and both style flags. The default text lives only in memory: it is not written to
 * the map, so a factory sets it again after loading.
 */
package belrorix.editor.workspace.component.textImage;

import belrorix.core.type.TextUtil;
import belrorix.editor.workspace.configuration.Configuration;
import belrorix.editor.workspace.configuration.ConfigurationUtil;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.paint.Color;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;

public class TextConfiguration implements Configuration {

    /**
     * This is the font size until a saved or explicit size replaces it. It is also the fallback
     * passed to extractDouble on load.
     */
    public static final double DEFAULT_SIZE = 30d;
    private static final Color DEFAULT_COLOR = Color.BLACK;
    public static final String FONT_STYLE_BOLD = "bold";
    public static final String FONT_STYLE_ITALIC = "italic";

    private final ConfigurationUtil configurationUtil;

    private double fontSize = DEFAULT_SIZE;
    private boolean isFontBold;
    private boolean isFontItalic;
    private String text;
    private String fontFamily;
    private Color color = DEFAULT_COLOR;
    /**
     * Stays empty until a factory sets it; TextImageComponent hands it to its typing tool.
     */
    private String defaultText = "";

    public TextConfiguration() {
        this.configurationUtil = new ConfigurationUtil();
    }

    /**
     * The size is a parameter, not the stored fontSize, so callers can render at a fixed preview
     * size or at an output scale.
     */
    Font buildAwtFont(double fontSize) {
        return TextUtil.buildAwtFont(fontSize, fontFamily, isFontBold, isFontItalic);
    }

    javafx.scene.text.Font buildJavaFxFont() {
        return buildJavaFxFont(fontSize);
    }

    javafx.scene.text.Font buildJavaFxFont(double fontSize) {
        // Maps the two boolean flags onto JavaFX weight and posture.
        FontWeight fontWeight = isFontBold ? FontWeight.BOLD : FontWeight.NORMAL;
        FontPosture fontPosture = isFontItalic ? FontPosture.ITALIC : FontPosture.REGULAR;
        return javafx.scene.text.Font.font(fontFamily, fontWeight, fontPosture, fontSize);
    }

    java.awt.Color getAwtColor() {
        // JavaFX color channels are doubles in 0..1, which matches the float range of this AWT
        // constructor. Opacity is not carried over, so the AWT color is fully opaque.
        return new java.awt.Color((float) color.getRed(), (float) color.getGreen(), (float) color.getBlue());
    }

    @Override
    public Map<String, String> getConfiguration() {
        // Each put call returns the map, which is reassigned here. defaultText is not among the
        // saved keys.
        Map<String, String> configuration = new HashMap<>();
        configuration = configurationUtil.putTrimmedString(configuration, "text", text);
        configuration = configurationUtil.putString(configuration, "fontSize", fontSize);
        configuration = configurationUtil.putString(configuration, "isFontBold", isFontBold);
        configuration = configurationUtil.putString(configuration, "isFontItalic", isFontItalic);
        configuration = configurationUtil.putString(configuration, "fontFamily", fontFamily);
        configuration = configurationUtil.putString(configuration, "color", color);

        return configuration;
    }

    @Override
    public void applyConfiguration(Map<String, Object> configuration) {
        // Reads back the keys written by getConfiguration. Color, fontSize and both flags get
        // defaults when they are missing; text and fontFamily are given none.
        text = configurationUtil.getTrimmedString(configuration, "text");
        color = configurationUtil.extractColor(configuration, "color", DEFAULT_COLOR);
        fontSize = configurationUtil.extractDouble(configuration, "fontSize", DEFAULT_SIZE);
        fontFamily = configurationUtil.extractString(configuration, "fontFamily");
        isFontBold = configurationUtil.extractBoolean(configuration, "isFontBold", false);
        isFontItalic = configurationUtil.extractBoolean(configuration, "isFontItalic", false);
    }

    /**
     * Matches by substring, so "bold italic" sets both flags and a style with neither word clears
     * both. Matching is case-sensitive, and TextImageComponent.setFont lower-cases the style
     * before calling. The style must not be null.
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

}
