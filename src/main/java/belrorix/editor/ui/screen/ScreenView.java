/*
 * Loads one screen from an FXML file with a translation bundle and the given stylesheets, and
 * keeps the resulting node and its controller together. The constructor loads at once, and reload
 * repeats the load, releasing the old controller before adopting the new one. Load failures are
 * only logged, so the previous node and controller stay in place. prepareScene and releaseScene
 * delegate to the controller, so both assume that at least one load has succeeded.
 */
package belrorix.editor.ui.screen;

import belrorix.editor.workspace.ProgressTask;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenView {
    private static final Logger log = LoggerFactory.getLogger(ScreenView.class);
    private final ScreensManager parent;
    private final String fxmlPath;
    /**
     * The list is held by reference. The manager passes its own list, so stylesheets it adds later
     * are applied on this view's next reload.
     */
    private final Collection<String> stylesheetPaths;
    private final String name;
    private Node screen;
    private ControlledScreen controller;

    public ScreenView(final String name, final ScreensManager parent, final String fxmlPath, final Collection<String> stylesheetPaths) {
        this.name = name;
        this.parent = parent;
        this.fxmlPath = fxmlPath;
        this.stylesheetPaths = stylesheetPaths;
        reload();
    }

    public void reload() {
        init(fxmlPath, stylesheetPaths);
    }

    private void init(final String fxmlPath, final Collection<String> stylesheetPath) {
        try {
            final FXMLLoader fxmlLoader = createLoaderLocale(fxmlPath);
            screen = createScreen(fxmlLoader, stylesheetPath);
            // This runs only after the new FXML has loaded, so a failing load leaves the old
            // controller active and unreleased.
            if (controller != null) releaseScene();
            controller = createController(fxmlLoader);
        } catch (final Exception e) {
            log.error("Add screen", e);
        }
    }

    private FXMLLoader createLoaderLocale(final String fxmlPath) {
        ResourceBundle resource;
        try {
            // getBundle throws MissingResourceException when no bundle matches. The fixed locale
            // below is the fallback, and if that also fails, the exception reaches init's catch.
            resource = loadResource(Locale.getDefault());
        } catch (final Exception e) {
            resource = loadResource(new Locale("PL", "pl"));
        }
        return new FXMLLoader(getClass().getResource(fxmlPath), resource);
    }

    private ResourceBundle loadResource(final Locale locale) {
        return ResourceBundle.getBundle("translation", locale);
    }

    private Parent createScreen(final FXMLLoader fxmlLoader, final Collection<String> stylesheetPath) throws IOException {
        final Parent root = fxmlLoader.load();
        root.getStylesheets().addAll(stylesheetPath);
        return root;
    }

    private ControlledScreen createController(final FXMLLoader fxmlLoader) {
        // If the FXML names no controller, this is null and the next line fails; init then logs
        // the error.
        final ControlledScreen controller = fxmlLoader.getController();
        controller.setScreenParent(parent);
        return controller;
    }

    public Node getScreen() {
        return screen;
    }

    public ControlledScreen getController() {
        return controller;
    }

    public String getName() {
        return name;
    }



    public void prepareScene(final ProgressTask progressTask) {
        controller.prepareScene(progressTask);
    }

    public void releaseScene() {
        log.debug("Release scene: " + name);
        controller.releaseScene();
    }
}
