/*
 * Base for resource readers. Subclasses supply loading of properties, text and images by entry
 * path, and the shared helpers route to getJavaFxImage.
 */
package belrorix.core.resources;

import com.google.common.base.Strings;

import belrorix.core.properties.TreeProperties;
import belrorix.editor.template.File;

import java.util.Optional;

import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ResourceLoader {

    private static final Logger log = LoggerFactory.getLogger(ResourceLoader.class);

    public abstract TreeProperties getProperties(String entryPath);

    public Optional<Image> getJavaFxImageThumbnail(final File file, final boolean disableCache) {

        // An empty Optional results when the file is null or when either its path or its thumbnail
        // path is null or empty, although only the thumbnail path is loaded.
        if (file == null || Strings.isNullOrEmpty(file.getPath()) || Strings.isNullOrEmpty(
                file.getThumbnailPath())) {
            return Optional.empty();
        }

        log.trace("Load JavaFx image from: " + file.getThumbnailPath());

        return getJavaFxImage(file.getThumbnailPath(), disableCache);
    }

    public Optional<Image> getJavaFxImage(final String entryPath) {
        log.trace("Load JavaFx image from: " + entryPath);
        // Caching stays enabled when no flag is given.
        return getJavaFxImage(entryPath, false);
    }

    public abstract Optional<Image> getJavaFxImage(String entryPath, boolean disableCache);

    public abstract Optional<java.awt.Image> getAwtImage(String entryPath);

    public abstract String getString(String entryPath);

}
