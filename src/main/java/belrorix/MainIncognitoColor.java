/*
 * Incognito colour launcher: main records the application type name in Context, then starts this
 * class with MainIncognitoPreloader, so the name is set before init runs. setup adds the base
 * stylesheet and then the incognito one, and the icon and incognito title dress the window.
 */
package belrorix;

import com.sun.javafx.application.LauncherImpl;

import belrorix.editor.context.Context;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.preloader.MainIncognitoPreloader;

import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static belrorix.ScreenConfiguration.INCOGNITO_TITLE;
import static belrorix.ScreenConfiguration.MAIN_CSS;

public class MainIncognitoColor extends Main {

    private static final Logger log = LoggerFactory.getLogger(MainIncognitoColor.class);

    public static final String INCOGNITO_CSS = "/style-incognito.css";
    public static final String ICON = "images/AutoGrav_icon_incognito.png";

    public static void main(String[] args) {
        log.trace("Run application `Main`");
        Context.setApplicationTypeName("incognito_color");
        LauncherImpl.launchApplication(MainIncognitoColor.class, MainIncognitoPreloader.class, args);
    }

    @Override
    protected void setup(ScreensManager screenManager) {
        screenManager.addStylesheetPath(MAIN_CSS);
        screenManager.addStylesheetPath(INCOGNITO_CSS);
    }

    @Override
    protected Image getIcon() {
        // JavaFX resolves a string without a scheme against the classpath; Main asks for the icon
        // once, while showing the stage.
        return new Image(ICON);
    }

    @Override
    protected String getTitle() {
        return INCOGNITO_TITLE;
    }
}
