/*
 * Gives read and write access to one zip archive at a fixed path. Reads open the ZipFile lazily
 * and cache it; entry names come from ZipUtil, while properties, images and strings are handed to
 * StreamUtil with this object as the source. Writes go through a single lazily created
 * ZipOutputStream, to which ZipUtil adds each entry. close must run to release the read handle and
 * to finish the written archive.
 */
package belrorix.core.resources;

import belrorix.core.properties.TreeProperties;
import belrorix.core.zip.ZipUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javafx.scene.image.Image;

import org.apache.logging.log4j.core.util.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZipResource extends ResourceLoader implements ResourceStreamLoader {
    private static final Logger log = LoggerFactory.getLogger(ZipResource.class);
    private final String zipFilePath;
    private final StreamUtil streamUtil;
    private final ZipUtil zipUtil;
    /**
     * Opened by getZipFile on first use and shared by every later read; names, entry streams and
     * the repository name all go through it.
     */
    private ZipFile zipFile;
    /**
     * Replaced by loadEntries on each getEntriesNames call rather than cached.
     */
    private Collection<String> zipEntriesNames;
    private FileOutputStream fileOutputStream;
    /**
     * Created together with fileOutputStream by getZipOutputStream and reset to null by
     * closeStreams once both close without error.
     */
    private ZipOutputStream zipOutputStream;

    public ZipResource(StreamUtil streamUtil, ZipUtil zipUtil, String zipFilePath) {
        this.streamUtil = streamUtil;
        this.zipUtil = zipUtil;
        this.zipFilePath = zipFilePath;
    }

    /**
     * Rereads the names through ZipUtil each time; if opening or reading fails, the error is
     * logged and whatever collection was loaded before, null on a first failure, is returned.
     */
    public Collection<String> getEntriesNames() {
        loadEntries();
        return zipEntriesNames;
    }

    public Collection<String> getEntriesNames(String prefix) {
        return getEntriesNames().stream().filter(p -> p.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * Both tests must hold: prefix "img/" with suffix ".png" keeps "img/a.png" but drops
     * "img/a.jpg" and "ico/a.png".
     */
    public Collection<String> getEntriesNames(String prefix, String suffix) {
        return getEntriesNames().stream().filter(p -> p.startsWith(prefix) && p.endsWith(suffix)).collect(Collectors.toList());
    }

    private void loadEntries() {
        try {
            zipEntriesNames = zipUtil.getZipEntriesNames(getZipFile());
        } catch (IOException e) {
            log.error("Load entries", e);
        }
    }

    @Override
    public TreeProperties getProperties(String entryPath) {
        log.trace("resource ZipFile Properties: " + entryPath);
        return streamUtil.getProperties(this, entryPath);
    }

    @Override
    public Optional<Image> getJavaFxImage(String entryPath) {
        log.trace("resource ZipFile JavaFxImage: " + entryPath);
        // The one-argument form always asks StreamUtil with caching left on.
        return getJavaFxImage(entryPath, false);
    }

    @Override
    public Optional<Image> getJavaFxImage(String entryPath, boolean disableCache) {
        return streamUtil.getJavaFxImage(this, entryPath, disableCache);
    }

    @Override
    public Optional<java.awt.Image> getAwtImage(String entryPath) {
        log.trace("resource ZipFile AwtImage: " + entryPath);
        return streamUtil.getAwtImage(this, entryPath);
    }

    @Override
    public String getString(String entryPath) {
        return streamUtil.getString(this, entryPath);
    }

    /**
     * Every write overload appends to the same stream, so successive calls add entries to one
     * archive that is completed only when close runs.
     */
    public void write(String entryPath, Properties properties) throws IOException {
        final ZipOutputStream outputStream = getZipOutputStream();
        zipUtil.write(outputStream, entryPath, properties);
    }

    public void write(String entryPath, BufferedImage bufferedImage, String type) throws IOException {
        final ZipOutputStream outputStream = getZipOutputStream();
        zipUtil.write(outputStream, entryPath, bufferedImage, type);
    }

    public void write(String entryPath, InputStream inputStream) throws IOException {
        final ZipOutputStream outputStream = getZipOutputStream();
        zipUtil.write(outputStream, entryPath, inputStream);
    }

    public void write(String entryPath, File file) throws IOException {
        final ZipOutputStream outputStream = getZipOutputStream();
        zipUtil.write(outputStream, entryPath, file);
    }

    private ZipFile getZipFile() throws IOException {
        if (zipFile == null) {
            log.trace("get ZipFile: " + zipFilePath);
            zipFile = zipUtil.openZipFile(zipFilePath);
        }
        return zipFile;
    }

    @Override
    public String getRepositoryName() {
        // A failure to open the archive is logged and yields an empty name instead of an
        // exception.
        try {
            return getZipFile().getName();
        } catch (IOException e) {
            log.error("Repository name", e);
            return "";
        }
    }

    @Override
    public InputStream getEntryInputStream(String entryPath) throws IOException {
        final ZipEntry entry = getZipEntry(entryPath);
        return getZipFile().getInputStream(entry);
    }

    public ZipOutputStream getZipOutputStream() throws IOException {
        if (zipOutputStream == null) {
            final File file = new File(zipFilePath);

            // A bare file name has no parent, so directory creation is skipped; otherwise missing
            // parents are created so the FileOutputStream can open.
            if (file.getParent() != null) {
                FileUtils.mkdir(new File(file.getParent()), true);
            }

            // Opening the FileOutputStream truncates any existing file at zipFilePath, so writing
            // starts a new archive rather than extending the old one.
            fileOutputStream = new FileOutputStream(file);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
        }
        return zipOutputStream;
    }

    private ZipEntry getZipEntry(String entryPath) throws IOException {
        return getZipFile().getEntry(entryPath);
    }

    public void close() {
        if (zipFile != null) {
            zipUtil.closeZipFile(zipFile);
        }
        closeStreams();
    }

    private void closeStreams() {
        try {
            // Closing the zip stream writes its central directory and closes the file stream
            // beneath it; the null resets run only when no IOException occurs, and an exception is
            // logged instead.
            if (zipOutputStream != null) {
                zipOutputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            zipOutputStream = null;
            fileOutputStream = null;
        } catch (IOException e) {
            log.error("Close streams", e);
        }
    }
}
