/*
 * Builds configuration containers for text components, either for new text on a page or from saved
 * property maps. New text gets a font size taken from the page height and the family of the
 * bundled font. Its size is measured from the translated default text, and it is placed near the
 * page center. Loaded text takes its values from the maps, and only the default text is set again.
 */
package belrorix.editor.workspace.component.textImage;

import belrorix.core.type.Position2D;
import belrorix.core.type.Size2D;
import belrorix.core.type.TextUtil;
import belrorix.editor.context.Context;
import belrorix.editor.workspace.component.ComponentFactory;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.ConfigurationFactory;
import belrorix.editor.workspace.configuration.MainConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javafx.scene.text.Font;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TextImageConfigurationFactory {
	private static final Logger log = LoggerFactory.getLogger(TextImageConfigurationFactory.class);

	private static final String DEFAULT_TEXT_KEY = "component.text.defaultContent";

	private final ConfigurationFactory configurationFactory;

	TextImageConfigurationFactory() {
		this.configurationFactory = new ConfigurationFactory();
	}

	/**
	 * @param pageOffset used for add screen offset
	 */
	TextComponentConfigurationContainer createConfiguration(String name, Position2D pageOffset, Size2D pageSize) {
		String defaultText = Context.translate(DEFAULT_TEXT_KEY);

		// Dividing the page height by this scale gives the starting font size, and the same scale
		// sets the horizontal shift below.
		double textScale = 15;
		// The value is rounded to an int for getDefaultFont; a page 600 high gives 40.
		int fontSize = Math.round((float) (pageSize.getHeight() / textScale));
		Font font = getDefaultFont(fontSize);

		MainConfiguration mainConfiguration =
				configurationFactory.buildMainConfiguration(name, defaultText);

		ComponentConfiguration componentConfiguration = new ComponentConfiguration();

		Size2D textBoundSize = TextUtil.buildTextBoundSize(font, defaultText);
		// The width is passed twice and the measured text height is passed third.
		componentConfiguration.init(textBoundSize.getWidth(), textBoundSize.getWidth(), textBoundSize.getHeight());
		// Takes the position returned by centerInView and moves it left by width / 7.5; a text 300
		// wide moves 40 to the left.
		Position2D offset = textBoundSize.centerInView(pageSize)
				.move(-textBoundSize.getWidth() / (textScale / 2), 0);
		componentConfiguration.setOffset(offset.move(pageOffset));

		TextConfiguration configuration = new TextConfiguration();
		// The stored font size is the measured text height, not the integer size the font was
		// loaded with.
		configuration.setFontSize(textBoundSize.getHeight());
		configuration.setText(defaultText);
		configuration.setDefaultText(defaultText);
		configuration.setFontFamily(font.getFamily());

		TextComponentConfigurationContainer container = new TextComponentConfigurationContainer();
		container.setMainConfiguration(mainConfiguration);
		container.setComponentConfiguration(componentConfiguration);
		container.setConfiguration(configuration);

		return container;
	}

	TextComponentConfigurationContainer buildConfigurationContainer(Map<String, Object> mainProperties,
			Map<String, Object> componentProperties,
			Map<String, Object> configurationProperties) {
		MainConfiguration mainConfiguration = new MainConfiguration();
		mainConfiguration.applyConfiguration(mainProperties);

		ComponentConfiguration componentConfiguration = new ComponentConfiguration();
		componentConfiguration.applyConfiguration(componentProperties);

		TextConfiguration configuration = new TextConfiguration();
		configuration.applyConfiguration(configurationProperties);
		// The saved map has no default text key, so the translated text is set here.
		configuration.setDefaultText(Context.translate(DEFAULT_TEXT_KEY));

		TextComponentConfigurationContainer container = new TextComponentConfigurationContainer();
		container.setMainConfiguration(mainConfiguration);
		container.setComponentConfiguration(componentConfiguration);
		container.setConfiguration(configuration);

		return container;
	}

	private Font getDefaultFont(int fontSize) {
		Font defaultFont;
		try (InputStream fontStream = ComponentFactory.class.getResource("/font/BROCHURN.TTF").openStream()) {
			defaultFont = Font.loadFont(fontStream, fontSize);
		} catch (IOException e) {
			log.error("Can't load default font!", e);
			// When the resource cannot be read, the system default font at the same size is used
			// instead.
			defaultFont = new Font(fontSize);
		}
		return defaultFont;
	}

}
