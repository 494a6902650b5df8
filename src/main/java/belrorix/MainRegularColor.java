/*
 * Regular colour launcher: main records the application type name in Context, then starts this
 * class with MainRegularPreloader. Unlike the incognito variants, setup adds only the base
 * stylesheet, and the window gets the regular icon and title.
 */
package belrorix;

import com.sun.javafx.application.LauncherImpl;

import belrorix.editor.context.Context;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.preloader.MainRegularPreloader;

import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static belrorix.ScreenConfiguration.MAIN_CSS;
import static belrorix.ScreenConfiguration.REGULAR_TITLE;

public class MainRegularColor extends Main {

    private static final Logger log = LoggerFactory.getLogger(MainRegularColor.class);

    public static final String ICON = "images/AutoGrav_icon_regular.png";

    public static void main(String[] args) {
        log.trace("Run application `Main`");
        Context.setApplicationTypeName("regular_color");
        // LauncherImpl takes the preloader class alongside the application class, so the preloader
        // is chosen here in code.
        LauncherImpl.launchApplication(MainRegularColor.class, MainRegularPreloader.class, args);
    }

    @Override
    protected void setup(ScreensManager screenManager) {
        screenManager.addStylesheetPath(MAIN_CSS);
    }

    @Override
    protected Image getIcon() {
        return new Image(ICON);
    }

    @Override
    protected String getTitle() {
        return REGULAR_TITLE;
    }
}
