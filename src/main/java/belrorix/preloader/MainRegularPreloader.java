/*
 * Gives the window that MainPreloader shows while loading the regular title.
 */
package belrorix.preloader;

import static belrorix.ScreenConfiguration.REGULAR_TITLE;

/**
 * Preloader of the regular launchers.
 */
public class MainRegularPreloader extends MainPreloader {

    @Override
    protected String getTitle() {
        return REGULAR_TITLE;
    }
}
