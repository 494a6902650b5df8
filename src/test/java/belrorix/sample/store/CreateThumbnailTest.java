/*
 * Checks the thumbnail builders against real image files in a JUnit temporary folder. Each test
 * writes a source image, builds thumbnails into a "cache" subfolder and checks the pixel size of
 * the returned ConvertedImage. The builders decide between reusing a cached file and rebuilding it
 * by file modification times, so the tests shift those times to force each case.
 */
package belrorix.sample.store;

import belrorix.editor.service.model.ImageSizeType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CreateThumbnailTest {

    /**
     * Used both for the test PNGs and as the image type every build is asked to produce.
     */
    private static final int IMAGE_TYPE = BufferedImage.TYPE_INT_ARGB;

    @TempDir
    Path folder;

    @Test
    void thumbnailsHaveTheSizeTypeSizes() throws IOException {
        final File source = writeImage(folder.resolve("plate.png").toFile(), 400, 200);
        final String cache = folder.resolve("cache").toString();

        // From the 400x200 source, sL scaled gives 200x100, S resized gives 100x50 and M gives
        // 300x150, each keeping the 2:1 shape.
        assertSize(200, 100, new CreateScaledThumbnail(cache, ImageSizeType.sL).buildThumbnailImageFile("/plate.png", source, "png", IMAGE_TYPE));
        assertSize(100, 50, new CreateResizeThumbnail(cache, ImageSizeType.S).buildThumbnailImageFile("/plate.png", source, "png", IMAGE_TYPE));
        final ConvertedImage medium = new CreateResizeThumbnail(cache, ImageSizeType.M).buildThumbnailImageFile("/plate.png", source, "png", IMAGE_TYPE);
        assertSize(300, 150, medium);
        // The returned path inserts "_th_" and the size name before the extension of the source
        // path.
        assertEquals("/plate_th_M.png", medium.getPath());
    }

    @Test
    void cachedThumbnailIsReusedOnlyWhileNewerThanTheSource() throws IOException {
        final File source = writeImage(folder.resolve("plate.png").toFile(), 400, 200);
        final String cache = folder.resolve("cache").toString();
        final CreateResizeThumbnail thumbnail = new CreateResizeThumbnail(cache, ImageSizeType.S);
        // This first build runs before the fake cached file is written, so the cache folder
        // already exists for it.
        thumbnail.buildThumbnailImageFile("/plate.png", source, "png", IMAGE_TYPE);

        final File cached = writeImage(new File(cache, "plate_th_S.png"), 7, 7);
        // A ten-second gap keeps the order of the two times clear even where file times are
        // coarse.
        cached.setLastModified(source.lastModified() + 10_000);
        assertSize(7, 7, thumbnail.buildThumbnailImageFile("/plate.png", source, "png", IMAGE_TYPE));

        source.setLastModified(cached.lastModified() + 10_000);
        assertSize(100, 50, thumbnail.buildThumbnailImageFile("/plate.png", source, "png", IMAGE_TYPE));
    }

    @Test
    void thumbnailThatNoWriterTakesLeavesNoEmptyCacheBehind() throws IOException {
        // a JPEG sample, thumbnailed in ARGB as SampleStore asks, which the JPEG writer refuses
        final File source = folder.resolve("plate.jpg").toFile();
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", source);
        // Backdated so that any cache file the first call leaves counts as newer, meaning the
        // second call would reuse it.
        source.setLastModified(source.lastModified() - 10_000);
        final String cache = folder.resolve("cache").toString();
        final CreateResizeThumbnail thumbnail = new CreateResizeThumbnail(cache, ImageSizeType.S);

        assertSize(100, 50, thumbnail.buildThumbnailImageFile("/plate.jpg", source, "jpg", IMAGE_TYPE));
        assertSize(100, 50, thumbnail.buildThumbnailImageFile("/plate.jpg", source, "jpg", IMAGE_TYPE));
    }

    /**
     * Writes a blank image of the given size as PNG, whatever the file's extension.
     */
    private static File writeImage(final File file, final int width, final int height) throws IOException {
        ImageIO.write(new BufferedImage(width, height, IMAGE_TYPE), "png", file);
        return file;
    }

    private static void assertSize(final int width, final int height, final ConvertedImage image) {
        assertEquals(width, image.getBufferedImage().getWidth());
        assertEquals(height, image.getBufferedImage().getHeight());
    }
}
