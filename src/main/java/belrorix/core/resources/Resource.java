/*
 * Resolves entry paths by prefix to one of several loaders and reads them through StreamUtil.
 * Paths starting with classpath:/, file:/, runtime:/ or project:/ go to the classpath, plain file,
 * application-directory or project zip loader. Anything else, including a leading slash, goes to
 * the samples zip under the application path. Each read classifies the path, picks the loader,
 * strips the prefix and then delegates. The project zip is absent until loadProjectResources is
 * called, and each call closes the previous one.
 */
package belrorix.core.resources;

import belrorix.core.properties.TreeProperties;
import belrorix.core.zip.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Optional;

import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Resource extends ResourceLoader {

    private static final Logger log = LoggerFactory.getLogger(Resource.class);

    /**
     * Private type codes, returned by getResourceLoaderType and compared only in this class's
     * switches.
     */
    private static final int TYPE_CLASSPATH = 1;
    private static final int TYPE_FILE = 2;
    private static final int TYPE_RUNTIME_FILE = 3;
    private static final int TYPE_SAMPLES = 10;
    private static final int TYPE_PROJECT = 20;

    /**
     * Name of the samples archive, which sits inside the application path.
     */
    public static final String OUTPUT_FILE_NAME = "sample.zip";

    private static final String CLASSPATH_RESOURCE_PREFIX = "classpath:/";
    private static final String FILE_RESOURCE_PREFIX = "file:/";
    private static final String PROJECT_RESOURCE_PREFIX = "project:/";
    private static final String RUNTIME_FILE_RESOURCE_PREFIX = "runtime:/";

    private final String applicationPath;

    private final StreamUtil streamUtil;
    private final ZipUtil zipUtil;

    private final FileResource fileResource;
    private final ZipResource sampleResource;

    private final ClasspathResource classpathResource;

    /**
     * Null until loadProjectResources runs, so project:/ paths must not be read before then.
     */
    private ZipResource projectResource;

    public Resource(final StreamUtil streamUtil, final ZipUtil zipUtil, final String applicationPath) {

        this.applicationPath = applicationPath;
        this.streamUtil = streamUtil;
        this.zipUtil = zipUtil;

        this.fileResource = new FileResource(streamUtil);
        // The samples zip path is fixed at construction as applicationPath/sample.zip.
        this.sampleResource = getZipSampleResources(streamUtil, this.zipUtil, this.applicationPath);
        this.classpathResource = new ClasspathResource(streamUtil);
    }

    private ZipResource getZipSampleResources(final StreamUtil streamUtil, final ZipUtil zipUtil,
            final String applicationPath) {

        final String samplesPath = applicationPath + '/' + OUTPUT_FILE_NAME;
        log.trace("Loading samples from: " + samplesPath);

        return new ZipResource(streamUtil, zipUtil, samplesPath);
    }

    private FileResource getFileSampleResources(final StreamUtil streamUtil, final ZipUtil zipUtil,
            final String applicationPath) {

        final String samplesPath = applicationPath + '/' + OUTPUT_FILE_NAME;
        log.trace("Loading samples from: " + samplesPath);

        return new FileResource(streamUtil, samplesPath);
    }

    public ZipResource getSamplesResource() {
        return sampleResource;
    }

    public FileResource getFileResource() {
        return fileResource;
    }

    public void loadProjectResources(final String filePath) {

        // Closes the previous project ZipResource before replacing it, so at most one stays
        // unclosed.
        if (projectResource != null) {
            projectResource.close();
        }

        projectResource = new ZipResource(streamUtil, zipUtil, filePath);
    }

    @Override
    public TreeProperties getProperties(final String entryPath) {
        // Example: classpath:/config/app.properties picks the classpath loader and is read as
        // /config/app.properties.
        final int type = getResourceLoaderType(entryPath);
        final ResourceStreamLoader resourceLoader = getResourceLoader(type);
        final String clearEntryPath = clearEntryPathFromTypePrefix(type, entryPath);
        log.trace(
                "Resource Properties type: `" + type + " path: `" + entryPath + "` => `" + clearEntryPath + '`');

        return streamUtil.getProperties(resourceLoader, clearEntryPath);
    }

    @Override
    public String getString(final String entryPath) {
        // getString, getJavaFxImage and getAwtImage follow the same steps: classify, select the
        // loader, strip the prefix, then delegate.
        final int type = getResourceLoaderType(entryPath);
        final ResourceStreamLoader resourceLoader = getResourceLoader(type);
        final String clearEntryPath = clearEntryPathFromTypePrefix(type, entryPath);
        log.trace("Resource String type: `" + type + " path: `" + entryPath + "` => `" + clearEntryPath + '`');

        return streamUtil.getString(resourceLoader, clearEntryPath);
    }

    @Override
    public Optional<Image> getJavaFxImage(final String entryPath, final boolean disableCache) {
        final int type = getResourceLoaderType(entryPath);
        final ResourceStreamLoader resourceLoader = getResourceLoader(type);
        final String clearEntryPath = clearEntryPathFromTypePrefix(type, entryPath);
        log.trace(
                "Resource JavaFxImage type: `" + type + " path: `" + entryPath + "` => `" + clearEntryPath + '`');

        return streamUtil.getJavaFxImage(resourceLoader, clearEntryPath, disableCache);
    }

    @Override
    public Optional<java.awt.Image> getAwtImage(final String entryPath) {
        final int type = getResourceLoaderType(entryPath);
        final ResourceStreamLoader resourceLoader = getResourceLoader(type);
        final String clearEntryPath = clearEntryPathFromTypePrefix(type, entryPath);
        log.trace("Resource AwtImage type: `" + type + " path: `" + entryPath + "` => `" + clearEntryPath + '`');

        return streamUtil.getAwtImage(resourceLoader, clearEntryPath);
    }

    /**
     * Returns null when the loader throws IOException or, for classpath entries, when the entry is
     * missing.
     */
    public InputStream getStream(final String entryPath) {
        final int type = getResourceLoaderType(entryPath);
        final String clearEntryPath = clearEntryPathFromTypePrefix(type, entryPath);
        final ResourceStreamLoader resourceLoader = getResourceLoader(type);

        log.trace("Resource Stream type: `" + type + " path: `" + entryPath + "` => `" + clearEntryPath + '`');
        InputStream inputStream = null;
        try {
            inputStream = resourceLoader.getEntryInputStream(clearEntryPath);
        } catch (final IOException e) {
            log.trace("Get resource stream:", e);
        }

        return inputStream;
    }

    /**
     * Maps an entry path to its location. runtime:/video/a.mp4 becomes
     * applicationPath/video/a.mp4, project:/a.png stays project:/a.png, and a samples path such as
     * /a.png is returned unchanged.
     */
    public String getPath(final String entryPath) {
        final int type = getResourceLoaderType(entryPath);
        final String clearEntryPath = clearEntryPathFromTypePrefix(type, entryPath);
        final String path = getTypePath(type, clearEntryPath);

        log.trace("Get path: " + entryPath + " => " + clearEntryPath + " => " + path);
        return path;
    }

    public String convertPathForProject(final String path) {
        // The existing prefix is stripped first, so file:/tmp/a.png becomes project:/tmp/a.png.
        final String clearPath = clearEntryPath(path);
        final String convertPath = PROJECT_RESOURCE_PREFIX + clearPath;
        log.trace("Convert path: " + path + " => " + clearPath + " => " + convertPath);

        return convertPath;
    }

    public String convertPathForFile(final String path) {
        // For example, project:/a.png becomes file:/a.png.
        final String clearPath = clearEntryPath(path);
        final String convertPath = FILE_RESOURCE_PREFIX + clearPath;
        log.trace("Convert path: " + path + " => " + clearPath + " => " + convertPath);

        return convertPath;
    }

    public String clearEntryPath(final String path) {
        return clearEntryPathFromTypePrefix(getResourceLoaderType(path), path);
    }

    private int getResourceLoaderType(final String entryPath) {

        // A leading slash is checked first and means the samples zip. None of the named prefixes
        // starts with a slash, so their order below does not matter.
        if (entryPath.startsWith("/")) {
            return TYPE_SAMPLES;
        }

        if (entryPath.startsWith(CLASSPATH_RESOURCE_PREFIX)) {
            return TYPE_CLASSPATH;
        }

        if (entryPath.startsWith(FILE_RESOURCE_PREFIX)) {
            return TYPE_FILE;
        }

        if (entryPath.startsWith(RUNTIME_FILE_RESOURCE_PREFIX)) {
            return TYPE_RUNTIME_FILE;
        }

        if (entryPath.startsWith(PROJECT_RESOURCE_PREFIX)) {
            return TYPE_PROJECT;
        }

        // Relative paths with no prefix also fall back to the samples zip.
        return TYPE_SAMPLES;
    }

    private String clearEntryPathFromTypePrefix(final int type, final String entryPath) {

        switch (type) {
            case TYPE_CLASSPATH:
                // The slash is put back so ClasspathResource resolves from the classpath root
                // rather than relative to its package: classpath:/img/a.png gives /img/a.png.
                return '/' + entryPath.substring(CLASSPATH_RESOURCE_PREFIX.length());

            case TYPE_FILE:
                // file:/tmp/a.png gives tmp/a.png, which the FileResource without a basePath
                // resolves against the working directory.
                return entryPath.substring(FILE_RESOURCE_PREFIX.length());

            case TYPE_RUNTIME_FILE:
                // The remainder is relative to applicationPath/, which the loader built below adds
                // in front.
                return entryPath.substring(RUNTIME_FILE_RESOURCE_PREFIX.length());

            case TYPE_PROJECT:
                return entryPath.substring(PROJECT_RESOURCE_PREFIX.length());
        }

        // Samples paths pass through unchanged, keeping any leading slash.
        return entryPath;
    }

    private ResourceStreamLoader getResourceLoader(final int type) {

        switch (type) {
            case TYPE_CLASSPATH:
                return classpathResource;

            case TYPE_FILE:
                return fileResource;

            // A fresh loader is created on each call rather than kept in a field.
            case TYPE_RUNTIME_FILE:
                // runtime:/ reads files under the application path, as getPath maps them.
                return new FileResource(streamUtil, applicationPath + '/');

            case TYPE_SAMPLES:
                return sampleResource;

            case TYPE_PROJECT:
                return projectResource;
        }

        // Only reached for a type code with no case above.
        return null;
    }

    /**
     * Rebuilds a usable path: file paths lose their prefix, runtime paths become full paths under
     * applicationPath, and classpath and project paths keep their prefix.
     */
    private String getTypePath(final int type, final String clearEntryPath) {

        switch (type) {
            case TYPE_CLASSPATH:
                return CLASSPATH_RESOURCE_PREFIX + clearEntryPath;

            case TYPE_FILE:
                return clearEntryPath;

            case TYPE_RUNTIME_FILE:
                return applicationPath + '/' + clearEntryPath;

            case TYPE_PROJECT:
                return PROJECT_RESOURCE_PREFIX + clearEntryPath;
        }

        return clearEntryPath;
    }

    public String getVideoPath(final String fileName) {
        // With applicationPath /opt/app and a.mp4, this gives /opt/app/video/a.mp4, turned into
        // the URL string file:/opt/app/video/a.mp4. On a malformed URL the plain path is returned.
        String path = getTypePath(TYPE_RUNTIME_FILE, "video/" + fileName);

        try {
            final File file = new File(path);
            path = file.toURI().toURL().toString();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        }

        log.trace("Video path: " + path);

        return path;
    }

    public String getVideoPath() {
        // File.toURI adds a trailing slash only when the video directory exists, so the URL ends
        // in video/ only in that case.
        String path = getTypePath(TYPE_RUNTIME_FILE, "video/");

        try {
            final File file = new File(path);
            path = file.toURI().toURL().toString();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        }

        log.trace("Video path: " + path);

        return path;
    }

}
