/*
 * Holds the constants shared by the launchers and screens: titles, window size, resource paths for
 * stylesheets, FXML forms and fonts, dialog keys, message keys, file-filter texts and the offered
 * locales. The primitive and String constants are compile-time constants, so Java copies their
 * values into each class that reads them, and those classes must be recompiled after a change. The
 * two collections are filled once by the static initializer.
 */
package belrorix;

import belrorix.core.resources.LocaleContainer;

import java.util.ArrayList;
import java.util.Collection;

public class ScreenConfiguration {

    public static final String MAIN_CSS = "/style.css";
    public static final String VIDEO_PATH = "movie_1.flv";
    public static final String INCOGNITO_TITLE = "Funeral";
    public static final String REGULAR_TITLE = "Belrorix";
    /**
     * Main uses WIDTH and HEIGHT both as the minimum and as the initial stage size.
     */
    public static final double WIDTH = 1200d;
    public static final double HEIGHT = 650d;
    public static final String PRICING_URL = "http://vendor.example/";
    public static final String WEBSITE_URL = "http://vendor.example/";
    public static final String EMAIL_URL = "mailto:office@vendor.example";
    public static final String PROJECT_EXTENSION = "grp";
    public static final String SCREEN_ERROR_DIALOG = "ERROR_DIALOG";
    public static final String SCREEN_ERROR_DIALOG_FXML = "/forms/errorDialog.fxml";
    public static final String SCREEN_CONTACT_DIALOG = "CONTACT_DIALOG";
    public static final String SCREEN_CONTACT_DIALOG_FXML = "/forms/contactDialog.fxml";
    public static final String SCREEN_DEMO_DIALOG = "DEMO_DIALOG";
    public static final String SCREEN_DEMO_DIALOG_FXML = "/forms/demoDialog.fxml";
    public static final String SCREEN_PRINT_DIALOG = "PRINT_DIALOG";
    public static final String SCREEN_PRINT_DIALOG_FXML = "/forms/printDialog.fxml";
    public static final String SCREEN_CONFIGURATION_DIALOG = "CONFIGURATION_DIALOG";
    public static final String SCREEN_CONFIGURATION_DIALOG_FXML = "/forms/configurationDialog.fxml";
    public static final String SCREEN_VIDEO_DIALOG = "VIDEO_DIALOG";
    public static final String SCREEN_VIDEO_DIALOG_FXML = "/forms/videoDialog.fxml";
    public static final String SCREEN_LOADER_KEY = "LOADER";
    public static final String SCREEN_LOADER_FXML = "/forms/loaderWindow.fxml";
    public static final String SCREEN_MAIN_KEY = "MAIN";
    public static final String SCREEN_MAIN_FXML = "/forms/templateWindow.fxml";
    public static final String SCREEN_PLATE_EDITOR_KEY = "PLATE_EDIT";
    public static final String SCREEN_PLATE_EDITOR_FXML = "/forms/plateEditorWindow.fxml";
    /**
     * These two hold dotted keys rather than display text, unlike the file-filter labels below.
     */
    public static final String TEXT_LOADING_ERROR = "dialog.error.loading";
    public static final String TEXT_PROCESSING_ERROR = "dialog.error.progress";
    public static final String TEXT_IMAGE_EXTENSIONS_LABEL = "Image files (*.jpg)";
    public static final String TEXT_IMAGE_EXTENSIONS = "*.jpg";
    /**
     * Built from PROJECT_EXTENSION, so it reads "Projekt tabliczki (*.grp)" and the filter below
     * is "*.grp"; changing the extension updates both.
     */
    public static final String TEXT_PROJECT_EXTENSIONS_LABEL = "Projekt tabliczki (*." + PROJECT_EXTENSION + ")";
    public static final String TEXT_PROJECT_EXTENSIONS = "*." + PROJECT_EXTENSION;
    public static final String DEFAULT_TEXT_COMPONENT_FONT = "/font/BROCHURN.TTF";
    /**
     * Public, mutable ArrayLists: code elsewhere can add to them. They keep insertion order, so
     * iterating the fonts yields the default text font first.
     */
    public static final Collection<String> ADDITIONAL_FONTS = new ArrayList<>();
    public static final Collection<LocaleContainer> AVAILABLE_LOCALES = new ArrayList<>();

    static {
        ADDITIONAL_FONTS.add(DEFAULT_TEXT_COMPONENT_FONT);
        ADDITIONAL_FONTS.add("/font/BROADWAY.TTF");
        
        // Fifteen language and country code pairs; the two halves differ for Ukrainian, where
        // language "uk" pairs with country "UA".
        AVAILABLE_LOCALES.add(new LocaleContainer("en", "US"));
        AVAILABLE_LOCALES.add(new LocaleContainer("cs", "CZ"));
        AVAILABLE_LOCALES.add(new LocaleContainer("de", "DE"));
        AVAILABLE_LOCALES.add(new LocaleContainer("es", "ES"));
        AVAILABLE_LOCALES.add(new LocaleContainer("fr", "FR"));
        AVAILABLE_LOCALES.add(new LocaleContainer("hu", "HU"));
        AVAILABLE_LOCALES.add(new LocaleContainer("it", "IT"));
        AVAILABLE_LOCALES.add(new LocaleContainer("lt", "LT"));
        AVAILABLE_LOCALES.add(new LocaleContainer("lv", "LV"));
        AVAILABLE_LOCALES.add(new LocaleContainer("pl", "PL"));
        AVAILABLE_LOCALES.add(new LocaleContainer("pt", "PT"));
        AVAILABLE_LOCALES.add(new LocaleContainer("ro", "RO"));
        AVAILABLE_LOCALES.add(new LocaleContainer("ru", "RU"));
        AVAILABLE_LOCALES.add(new LocaleContainer("sk", "SK"));
        AVAILABLE_LOCALES.add(new LocaleContainer("uk", "UA"));
    }
}
