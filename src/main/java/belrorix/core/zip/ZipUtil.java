/*
 * Writes entries into a zip stream from properties, files, streams or images, and opens, closes
 * and lists existing zip files. Each write call adds one entry named by path, fills it and closes
 * it, so calls can follow each other on one stream.
 */
package belrorix.core.zip;

import com.google.common.io.ByteStreams;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZipUtil {

    private static final Logger log = LoggerFactory.getLogger(ZipUtil.class);

    public void write(ZipOutputStream outputStream, String path, Properties projectProperties) throws IOException {
        ZipEntry entry = new ZipEntry(path);
        outputStream.putNextEntry(entry);
        // store flushes but leaves the stream open, so the entry can still be closed.
        projectProperties.store(outputStream, null);
        outputStream.closeEntry();
    }

    public void write(ZipOutputStream outputStream, String path, File file) throws IOException {
        // The file stream is closed here even when copying fails.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            write(outputStream, path, inputStream);
        }
    }

    public void write(ZipOutputStream outputStream, String path, InputStream inputStream) throws IOException {
        ZipEntry entry = new ZipEntry(path);

        outputStream.putNextEntry(entry);
        // Copies to the end of the input; the caller keeps ownership of inputStream, which is not
        // closed here.
        ByteStreams.copy(inputStream, outputStream);
        outputStream.closeEntry();
    }

    public void write(ZipOutputStream outputStream, String path, RenderedImage renderedImage, String type) throws IOException {
        ZipEntry entry = new ZipEntry(path);

        outputStream.putNextEntry(entry);
        // ImageIO.write returns false without writing when no writer matches type; that result is
        // not checked, so the entry stays empty.
        ImageIO.write(renderedImage, type, outputStream);
        outputStream.closeEntry();
    }

    public ZipFile openZipFile(String zipFilePath) throws IOException {
        return new ZipFile(zipFilePath);
    }

    public void closeZipFile(ZipFile file) {
        // Null is ignored and a failed close is only logged, so this can be called from cleanup
        // code.
        if (file == null) {
            return;
        }

        try {
            file.close();
        } catch (IOException e) {
            log.error("Can't close file", e);
        }
    }


    public Collection<String> getZipEntriesNames(ZipFile zipFile) {
        // A set, so entry order is not kept.
        Collection<String> entriesNames = new HashSet<>();

        Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();

        while (zipFileEntries.hasMoreElements()) {
            ZipEntry entry = zipFileEntries.nextElement();
            String entryName = entry.getName();
            entriesNames.add(entryName);
        }

        return entriesNames;
    }

}
