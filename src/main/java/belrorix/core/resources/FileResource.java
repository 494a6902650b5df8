/*
 * Loader for files on disk, optionally rooted at basePath. Typed reads prefix the entry path via
 * getPath and hand this object to StreamUtil, which calls back into getEntryInputStream. That
 * method applies getPath again, which leaves an already-prefixed path unchanged. scanPath and
 * getEntriesNames list a directory tree as paths relative to basePath.
 */
package belrorix.core.resources;

import belrorix.core.properties.TreeProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileResource extends ResourceLoader implements ResourceStreamLoader {

    private static final Logger log = LoggerFactory.getLogger(FileResource.class);
    private final StreamUtil streamUtil;

    private final String basePath;

    public FileResource(final StreamUtil streamUtil) {
        this.streamUtil = streamUtil;
        this.basePath = "";
    }

    public FileResource(final StreamUtil streamUtil, final String basePath) {
        this.streamUtil = streamUtil;
        this.basePath = basePath;
    }

    public File[] getFilesList(final String path) {
        // basePath and path are concatenated with no separator added, so a separator must come
        // from one of them.
        final File directory = new File(basePath + path);
        if (!directory.isDirectory()) {
            throw new RuntimeException("It's not a directory! " + basePath + path);
        }

        return directory.listFiles();
    }

    @Override
    public TreeProperties getProperties(final String entryPath) {
        return streamUtil.getProperties(this, getPath(entryPath));
    }

    @Override
    public Optional<Image> getJavaFxImage(final String entryPath, final boolean disableCache) {
        return streamUtil.getJavaFxImage(this, getPath(entryPath), disableCache);
    }

    @Override
    public Optional<java.awt.Image> getAwtImage(final String entryPath) {
        return streamUtil.getAwtImage(this, getPath(entryPath));
    }

    @Override
    public String getString(final String entryPath) {
        return streamUtil.getString(this, getPath(entryPath));
    }

    @Override
    public InputStream getEntryInputStream(final String filePath) throws FileNotFoundException {
        log.trace("Load file as stream: " + filePath);
        // A missing file throws FileNotFoundException. StreamUtil catches and logs it, then
        // returns null or an empty Optional.
        return new FileInputStream(new File(getPath(filePath)));
    }

    private String getPath(final String path) {
        // With basePath /app/, img/a.png becomes /app/img/a.png, while /app/img/a.png stays as it
        // is. An empty basePath leaves every path unchanged, since every string starts with "".
        return path.startsWith(basePath) ? path : basePath + path;
    }

    @Override
    public String getRepositoryName() {
        return "file";
    }

    public Collection<String> getEntriesNames() {

        if (basePath.isEmpty()) {
            throw new RuntimeException("Cant scan empty resources with empty path");
        }

        return scanPath(basePath);
    }

    public Collection<String> scanPath(final String rootPath) {

        if (rootPath.isEmpty()) {
            throw new RuntimeException("Cant scan empty empty path");
        }

        final List<String> entries = new ArrayList<>();

        final File root = new File(rootPath);

        if (!root.isDirectory()) {
            return entries;
        }

        for (final String path : root.list()) {

            final String entryPath = rootPath + "/" + path;

            // Every occurrence of basePath is removed, so with basePath /app the entry /app/img
            // gives /img. A directory is added before its children, so the list is in pre-order.
            entries.add(entryPath.replace(basePath, ""));

            // Recursion on a plain file returns an empty list, since only directories are listed.
            final Collection<String> children = scanPath(entryPath);
            if (!children.isEmpty()) {
                entries.addAll(children);
            }
        }

        return entries;
    }

}
