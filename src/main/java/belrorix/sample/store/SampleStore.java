package belrorix.sample.store;

import belrorix.core.resources.StreamUtil;
import belrorix.core.resources.ZipResource;
import belrorix.core.zip.ZipUtil;
import belrorix.editor.service.model.ImageSizeType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the samples archive: args are the samples source folder, the archive path and the
 * thumbnail cache folder. Every file goes in under "/" plus its path in the source folder, each
 * image with its sL, S and M thumbnails. The runtime folders plates/ and video/ are created
 * beside the archive.
 */
public class SampleStore {

    private static final Logger log = LoggerFactory.getLogger(SampleStore.class);

    public static void main(final String[] args) throws IOException {
        final Path source = Paths.get(args[0]);
        final File output = new File(args[1]);
        final List<CreateBaseThumbnail> thumbnails = List.of(
                new CreateScaledThumbnail(args[2], ImageSizeType.sL),
                new CreateResizeThumbnail(args[2], ImageSizeType.S),
                new CreateResizeThumbnail(args[2], ImageSizeType.M));
        final ZipResource zipResource = new ZipResource(new StreamUtil(), new ZipUtil(), output.getPath());
        final List<Path> files;
        try (Stream<Path> paths = Files.walk(source)) {
            files = paths.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (final Path file : files) {
            final String path = '/' + source.relativize(file).toString().replace(File.separatorChar, '/');
            zipResource.write(path, file.toFile());
            final String type = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            if (ImageIO.getImageReadersBySuffix(type).hasNext()) {
                for (final CreateBaseThumbnail thumbnail : thumbnails) {
                    final ConvertedImage image = thumbnail.buildThumbnailImageFile(path, file.toFile(), type,
                            BufferedImage.TYPE_INT_ARGB);
                    zipResource.write(image.getPath(), image.getBufferedImage(), image.getType());
                }
            }
        }
        zipResource.close();
        new File(output.getParentFile(), "plates").mkdirs();
        new File(output.getParentFile(), "video").mkdirs();
        log.info("Samples written: {}", output);
    }
}
