/*
 * Incognito demo launcher: it matches the incognito colour variant in stylesheets, icon, title and
 * preloader. main also switches Context into demo mode and allows one category and two projects
 * before launching.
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

public class MainIncognitoDemo extends Main {

    private static final Logger log = LoggerFactory.getLogger(MainIncognitoDemo.class);

    public static final String INCOGNITO_CSS = "/style-incognito.css";
    public static final String ICON = "images/AutoGrav_icon_incognito.png";

    public static void main(String[] args) {
        log.trace("Run application `Main`");
        Context.setApplicationTypeName("incognito");
        // The demo flag and allow lists are set in main, before launchApplication, so Context
        // already holds them when init and start run.
        Context.setDemoVersion(true);
        Context.addAllowedDemoVersionCategories("16-2009");
        Context.addAllowedDemoVersionProjects("16-2009","16-2009-1");
        LauncherImpl.launchApplication(MainIncognitoDemo.class, MainIncognitoPreloader.class, args);
    }

    @Override
    protected void setup(ScreensManager screenManager) {
        screenManager.addStylesheetPath(MAIN_CSS);
        screenManager.addStylesheetPath(INCOGNITO_CSS);
    }

    @Override
    protected Image getIcon() {
        return new Image(ICON);
    }

    @Override
    protected String getTitle() {
        return INCOGNITO_TITLE;
    }
}
