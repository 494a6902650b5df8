/*
 * Loader for classpath entries. Its typed reads pass this object to the shared StreamUtil, which
 * pulls bytes through getEntryInputStream and turns them into properties, text or images. The
 * repository name becomes part of StreamUtil's image cache key.
 */
package belrorix.core.resources;

import belrorix.core.properties.TreeProperties;

import java.io.InputStream;
import java.util.Optional;

import javafx.scene.image.Image;

public class ClasspathResource extends ResourceLoader implements ResourceStreamLoader {

    private final StreamUtil streamUtil;

    public ClasspathResource(final StreamUtil streamUtil) {
        this.streamUtil = streamUtil;
    }

    @Override
    public TreeProperties getProperties(final String entryPath) {
        return streamUtil.getProperties(this, entryPath);
    }

    @Override
    public Optional<Image> getJavaFxImage(final String entryPath, final boolean disableCache) {
        return streamUtil.getJavaFxImage(this, entryPath, disableCache);
    }

    @Override
    public Optional<java.awt.Image> getAwtImage(final String entryPath) {
        return streamUtil.getAwtImage(this, entryPath);
    }

    @Override
    public String getString(final String entryPath) {
        return streamUtil.getString(this, entryPath);
    }

    @Override
    public InputStream getEntryInputStream(final String entryPath) {
        // Resolved against ClasspathResource's class: a leading slash makes the path start at the
        // classpath root, and a missing entry yields null.
        return ClasspathResource.class.getResourceAsStream(entryPath);
    }

    @Override
    public String getRepositoryName() {
        return "classpath";
    }

}
