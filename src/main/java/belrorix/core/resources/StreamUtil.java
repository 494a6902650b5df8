/*
 * Turns streams from any ResourceStreamLoader into properties, text, JavaFX images or AWT images,
 * closing each stream after reading. A null stream or an IOException yields null or an empty
 * Optional instead of an exception, and failures are logged. JavaFX images go into one cache per
 * instance, keyed by repository name and path and trimmed when it fills.
 */
package belrorix.core.resources;

import com.google.common.io.CharStreams;

import belrorix.core.properties.TreeProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.image.Image;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamUtil {

    private static final Logger log = LoggerFactory.getLogger(StreamUtil.class);
    /**
     * When the cache holds 50 images, entries are removed until fewer than 40 remain, and then the
     * new one is added.
     */
    private static final int CACHE_LIMIT = 50;
    private static final int CACHE_LIMIT_MARGIN = 10;

    /**
     * An initial capacity of 50 and a load factor of 1 size the table for the cache limit.
     */
    private final Map<String, Image> imageBuffer = new ConcurrentHashMap<>(CACHE_LIMIT, 1);

    /**
     * Returns null when the stream is missing or loading fails.
     */
    public TreeProperties getProperties(final ResourceStreamLoader resourceLoader, final String entryPath) {
        TreeProperties properties = null;

        try {
            final InputStream entryInputStream = resourceLoader.getEntryInputStream(entryPath);
            properties = getPropertiesAndCloseStream(entryInputStream);
        } catch (final IOException e) {
            log.error("Get properties", e);
        }

        return properties;
    }

    public String getString(final ResourceStreamLoader resourceLoader, final String entryPath) {
        String string = null;

        try {
            final InputStream entryInputStream = resourceLoader.getEntryInputStream(entryPath);
            string = getStringAndCloseStream(entryInputStream);
        } catch (final IOException e) {
            log.error("Get string", e);
        }

        return string;
    }

    public Optional<Image> getJavaFxImage(final ResourceStreamLoader resourceLoader, final String entryPath,
            final boolean disableCache) {

        if (disableCache) {
            log.info("Skip cache for: " + entryPath);
        }

        // Example key: classpath|/img/a.png. The repository name keeps equal paths from different
        // loaders apart.
        final String bufferKey = resourceLoader.getRepositoryName() + '|' + entryPath;
        // The lookup runs even when caching is disabled, but its result is then ignored and the
        // image reloaded.
        Image image = imageBuffer.get(bufferKey);

        if (!disableCache && image != null) {
            log.info("Get JavaFxImage from buffer: " + entryPath);
            return Optional.of(image);
        }

        // With caching disabled, the fresh image is neither stored nor allowed to replace a cached
        // entry.
        try {
            final InputStream entryInputStream = resourceLoader.getEntryInputStream(entryPath);
            image = getJavaFxImageFromFileAndCloseStream(entryInputStream);

            // the cache map does not accept null values
            if (!disableCache && image != null) {
                addToCache(bufferKey, image);
            }
        } catch (final IOException e) {
            log.error("Get JavaFx image", e);
        }

        return Optional.ofNullable(image);
    }

    private void addToCache(final String cacheKey, final Image image) {

        if (imageBuffer.size() >= CACHE_LIMIT) {

            final int topLimit = CACHE_LIMIT - CACHE_LIMIT_MARGIN;

            // Keys are removed in map iteration order, not by age, and ConcurrentHashMap allows
            // removal while iterating. From 50 entries, removal stops at 39, and the put then
            // brings the count to 40.
            for (final String key : imageBuffer.keySet()) {

                if (imageBuffer.size() < topLimit) {
                    break;
                }

                imageBuffer.remove(key);
            }
        }

        imageBuffer.put(cacheKey, image);
    }

    public Optional<java.awt.Image> getAwtImage(final ResourceStreamLoader resourceLoader, final String entryPath) {
        java.awt.Image image = null;

        try {

            final InputStream entryInputStream = resourceLoader.getEntryInputStream(entryPath);
            image = getAwtImageAndCloseStream(entryInputStream);
        } catch (final IOException e) {
            log.error("Get AWT image", e);
        }

        return Optional.ofNullable(image);
    }

    private java.awt.Image getAwtImageAndCloseStream(final InputStream inputStream) {

        if (inputStream == null) {
            return null;
        }

        try {
            // ImageIO.read returns null when no installed reader recognizes the data.
            return ImageIO.read(inputStream);

        } catch (final IOException e) {
            log.error("Get AWT image and close", e);
        } finally {
            closeStream(inputStream);
        }

        return null;
    }

    private Image getJavaFxImageFromFileAndCloseStream(final InputStream inputStream) {

        if (inputStream == null) {
            return null;
        }

        // The stream constructor reads the image data during construction, so the stream can be
        // closed right after. Decoding errors are kept on the Image rather than thrown.
        final Image image = new Image(inputStream);
        closeStream(inputStream);
        return image;
    }

    private TreeProperties getPropertiesAndCloseStream(final InputStream inputStream) throws IOException {

        if (inputStream == null) {
            return null;
        }

        final TreeProperties properties = new TreeProperties();

        // An explicit UTF-8 reader is used because Properties.load on a raw stream assumes
        // ISO-8859-1.
        final InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        try {
            properties.load(reader);
        } finally {
            // The stream is closed even when load throws. That IOException reaches getProperties,
            // which logs it and returns null.
            inputStream.close();
        }

        return properties;
    }

    private String getStringAndCloseStream(final InputStream inputStream) throws IOException {

        if (inputStream == null) {
            return null;
        }

        final Readable reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        final String string;
        try {
            // Reads the whole stream into memory as one string.
            string = CharStreams.toString(reader);
        } finally {
            inputStream.close();
        }

        return string;
    }

    private void closeStream(InputStream resourceStream) {
        try {
            // Close failures are only logged, so a value already read is still returned.
            resourceStream.close();
        } catch (final IOException e) {
            log.error("Close stream", e);
        }
    }

}
