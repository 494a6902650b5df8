/*
 * Gives the window that MainPreloader shows while loading the incognito title.
 */
package belrorix.preloader;

import static belrorix.ScreenConfiguration.INCOGNITO_TITLE;

/**
 * Preloader of the incognito launchers.
 */
public class MainIncognitoPreloader extends MainPreloader {

    @Override
    protected String getTitle() {
        return INCOGNITO_TITLE;
    }
}
