/*
 * Builds template File descriptors from a directory and a file name, deriving the edit, thumbnail
 * and print image paths from scaled-size variants of the original path.
 */
package belrorix.sample.load;

import com.google.common.io.Files;

import belrorix.core.type.Ratio2D;
import belrorix.editor.service.model.ImageSizeType;
import belrorix.editor.template.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileLoader {

    private static final Logger log = LoggerFactory.getLogger(FileLoader.class);

    private static final String IMAGE_THUMBNAIL_SUFFIX = "_th";

    File createFile(String filePath, String fileName, ImageSizeType editImageSize, ImageSizeType thumbnailImageSize,
                    ImageSizeType printImageSize) {
        String path = filePath + fileName;

        // For the edit file path, if there is a size, we use the scaled image as the edit path
        String editPath = path;
        // A null edit size keeps the original image as the edit file; the thumbnail and print
        // sizes are passed on unchecked.
        if (editImageSize != null) {
            editPath = buildScaledImagePath(path, editImageSize);
        }

        // Compute the thumbnail path
        String thumbnailPath = buildScaledImagePath(path, thumbnailImageSize);

        // Compute the print path
        String printFilePath = buildScaledImagePath(path, printImageSize);

        // Create the edit ratio
        Ratio2D editRatio = createEditRatio(path, editPath);

        return new File(fileName, path, editPath, thumbnailPath, printFilePath, editRatio);
    }

    /**
     * Preview files carry only the original path and the thumbnail path.
     */
    File createPreviewFile(String path, String fileName, ImageSizeType thumbnailSize) {
        String filePath = path + fileName;
        String thumbnailPath = buildScaledImagePath(filePath, thumbnailSize);
        return new File(fileName, filePath, thumbnailPath);
    }

    public static String buildScaledImagePath(String path, ImageSizeType sizeType) {
        // ORIGINAL needs no scaled copy, so the path is returned unchanged.
        if (ImageSizeType.ORIGINAL.equals(sizeType)) {
            return path;
        }
        String fileExtension = Files.getFileExtension(path).toLowerCase();
        // Cutting the extension's length plus one also drops the dot before it.
        String filePathWithoutExtension = path.substring(0, path.length() - fileExtension.length() - 1);
        // Example: for img/tree.PNG and a size named small, the extension is png, the prefix is
        // img/tree and the result is img/tree_th_small.png; the extension is lowercased even when
        // the original is not.
        String scaledImagePath = filePathWithoutExtension + IMAGE_THUMBNAIL_SUFFIX + '_' + sizeType.getName()
                + '.' + fileExtension;
        log.trace("Create scaled image path: " + scaledImagePath);
        return scaledImagePath;
    }

    private Ratio2D createEditRatio(String originalFilePath, String editFilePath) {
        if (originalFilePath.equals(editFilePath)) {
            return new Ratio2D(1.0);
        }
        return new Ratio2D(1.0);
    }
}
