/*
 * Regular demo launcher: it matches the regular colour variant in stylesheet, icon, title and
 * preloader. main also puts Context into demo mode with one allowed category and two allowed
 * projects.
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

public class MainRegularDemo extends Main {

    private static final Logger log = LoggerFactory.getLogger(MainRegularDemo.class);

    public static final String ICON = "images/AutoGrav_icon_regular.png";

    public static void main(String[] args) {
        log.trace("Run application `Main`");
        Context.setApplicationTypeName("regular");
        // Set before launching, so Context already holds the demo state when Main.init calls
        // setup.
        Context.setDemoVersion(true);
        Context.addAllowedDemoVersionCategories("16-2009");
        Context.addAllowedDemoVersionProjects("16-2009","16-2009-1");
        LauncherImpl.launchApplication(MainRegularDemo.class, MainRegularPreloader.class, args);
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
