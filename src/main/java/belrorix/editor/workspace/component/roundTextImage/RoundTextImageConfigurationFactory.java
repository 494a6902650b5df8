/*
 * Builds the configuration container for a round text component, either new on a page or from
 * saved property maps. createConfiguration sizes the component from the page and centers it on the
 * page. It also fills in the translated default text and the family of the bundled font.
 * buildConfigurationContainer copies the saved maps into new configuration objects and adds only
 * the translated default text. Both return a container holding a main, a component and a round
 * text configuration.
 */
package belrorix.editor.workspace.component.roundTextImage;

import belrorix.core.type.Position2D;
import belrorix.core.type.Size2D;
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

class RoundTextImageConfigurationFactory {
    private static final Logger log = LoggerFactory.getLogger(RoundTextImageConfigurationFactory.class);

    private static final String DEFAULT_TEXT_KEY = "component.text.defaultContent";

    private final ConfigurationFactory configurationFactory;

    RoundTextImageConfigurationFactory() {
        this.configurationFactory = new ConfigurationFactory();
    }

    RoundTextComponentConfigurationContainer createConfiguration(String name, Position2D pageOffset, Size2D pageSize) {
        String defaultText = Context.translate(DEFAULT_TEXT_KEY);

        MainConfiguration mainConfiguration =
                configurationFactory.buildMainConfiguration(name, defaultText);

        ComponentConfiguration componentConfiguration = new ComponentConfiguration();

        // The size is 95% of the smaller page side, so the component fits in both directions; an
        // 800 by 600 page gives 600 * 0.95 = 570.
        double size = countSize(pageSize);
        // All three arguments get the same value.
        componentConfiguration.init(size, size, size);
        // Centers the component on the page. With an 800 by 600 page and size 570 the offset is
        // (400 - 285, 300 - 285) = (115, 15), and the page offset is added after that.
        Position2D offset = new Position2D(pageSize.getWidth() / 2 - size / 2, pageSize.getHeight() / 2 - size / 2);
        componentConfiguration.setOffset(offset.move(pageOffset));

        RoundTextConfiguration configuration = new RoundTextConfiguration();
        configuration.setFontSize(RoundTextConfiguration.FONT_SIZE_DEFAULT);
        configuration.setText(defaultText);
        configuration.setDefaultText(defaultText);
        // The font is loaded only to read its family name. The size of 100 has no effect on the
        // stored font size, which stays at the default constant.
        configuration.setFontFamily(getDefaultFont(100).getFamily());

        RoundTextComponentConfigurationContainer container = new RoundTextComponentConfigurationContainer();
        container.setMainConfiguration(mainConfiguration);
        container.setComponentConfiguration(componentConfiguration);
        container.setConfiguration(configuration);

        return container;
    }

    private double countSize(Size2D pageSize) {
        // When width equals height the else branch is taken, which gives the same value.
        return pageSize.getWidth() > pageSize.getHeight() ? pageSize.getHeight() * 0.95 : pageSize.getWidth() * 0.95;
    }

    RoundTextComponentConfigurationContainer buildConfigurationContainer(Map<String, Object> mainProperties,
                                                                         Map<String, Object> componentProperties,
                                                                         Map<String, Object> configurationProperties) {
        MainConfiguration mainConfiguration = new MainConfiguration();
        mainConfiguration.applyConfiguration(mainProperties);

        ComponentConfiguration componentConfiguration = new ComponentConfiguration();
        componentConfiguration.applyConfiguration(componentProperties);

        RoundTextConfiguration configuration = new RoundTextConfiguration();
        configuration.applyConfiguration(configurationProperties);
        // The default text is not read from the map; it is taken from whatever Context.translate
        // returns for the key at load time.
        configuration.setDefaultText(Context.translate(DEFAULT_TEXT_KEY));

        RoundTextComponentConfigurationContainer container = new RoundTextComponentConfigurationContainer();
        container.setMainConfiguration(mainConfiguration);
        container.setComponentConfiguration(componentConfiguration);
        container.setConfiguration(configuration);

        return container;
    }

    private Font getDefaultFont(int fontSize) {
        Font defaultFont;
        // Looks up the absolute resource path through ComponentFactory.class. Try-with-resources
        // closes the stream once loading ends or fails.
        try (InputStream fontStream = ComponentFactory.class.getResource("/font/BROCHURN.TTF").openStream()) {
            defaultFont = Font.loadFont(fontStream, fontSize);
        } catch (IOException e) {
            log.error("Can't load default font!", e);
            // On an I/O failure a JavaFX Font of the system default family at the requested size
            // is used, so the caller still gets a family name.
            defaultFont = new Font(fontSize);
        }
        return defaultFont;
    }

}
