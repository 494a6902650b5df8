package belrorix.preloader;

import javafx.application.Preloader;

/**
 * Sent by Main once the main window is shown, so the preloader closes.
 */
public class ClosePreloadedNotification implements Preloader.PreloaderNotification {
}
