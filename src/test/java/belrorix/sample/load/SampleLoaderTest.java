/*
 * Loads the sample archive through SampleLoader.initModel and checks what the Context services
 * then hold: categories in order, the two 16-2009 templates with their print properties, frames,
 * ribbons and icons. It also checks that every path the model hands to a reader is an entry of the
 * archive. A second test builds a Resource over a temporary application folder and checks how
 * runtime: and classpath: paths resolve.
 */
package belrorix.sample.load;

import belrorix.core.resources.Resource;
import belrorix.core.resources.ResourceMap;
import belrorix.core.type.MediaType;
import belrorix.core.type.Orientation;
import belrorix.core.type.Position;
import belrorix.editor.context.Context;
import belrorix.editor.template.Category;
import belrorix.editor.template.Icon;
import belrorix.editor.template.Properties;
import belrorix.editor.template.Ribbon;
import belrorix.editor.template.Template;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Reads the sample.zip that the build writes into the application folder.
 */
class SampleLoaderTest {

    @Test
    void initModelLoadsCategoriesPlatesAndIconsFromTheBuiltArchive() {
        // Called here as well, so this test does not depend on another class having filled Context
        // first.
        new SampleLoader().initModel();
        final Collection<String> entries = Context.getResource().getSamplesResource().getEntriesNames();

        final List<Category> categories = Context.getCategoryService().list();
        // The category keys must come in this order, and the second one is the custom category.
        assertEquals(List.of("16-2009", "custom"), categories.stream().map(Category::getKey).collect(Collectors.toList()));
        assertEquals("Custom plates", Context.translateSubtext(categories.get(1).getName()));

        final Category demo = categories.get(0);
        assertEquals(List.of("100x50", "120x60"), demo.getTemplates().stream().map(Template::getKey).collect(Collectors.toList()));
        final Template plate = demo.getTemplate("100x50");
        assertPrint(plate.getProperties(), 100, 50, Position.TOP_LEFT, Orientation.VERTICAL);
        assertTrue(plate.getProperties().isTextLineEnable());
        assertEquals(2, plate.getFrames().size());
        final List<Ribbon> ribbons = plate.getRibbons();
        // Sorted so that only the set of orders counts, not the order in which getRibbons returns
        // the ribbons.
        assertEquals(List.of(1, 2), ribbons.stream().map(Ribbon::getOrder).sorted().collect(Collectors.toList()));
        // The ribbon with order 1 sits 10 down from its reference point.
        assertEquals(10d, ribbons.stream().filter(r -> r.getOrder() == 1).findFirst().get().getOffset().getY());

        final Template horizontal = demo.getTemplate("120x60");
        assertPrint(horizontal.getProperties(), 120, 60, Position.CENTER, Orientation.HORIZONTAL);
        assertFalse(horizontal.getProperties().isTextLineEnable());

        final List<Icon> icons = Context.getIconService().list();
        assertEquals(2, icons.size());

        // Every path a reader asks for is an entry of the archive.
        assertTrue(entries.contains(ResourceMap.EMPTY_ITEM_PATH));
        assertTrue(entries.contains(plate.getPreviewFile().getThumbnailPath()));
        for (final belrorix.editor.template.File file : List.of(demo.getFile(), plate.getFile(),
                plate.getFrames().get(0).getFile(), ribbons.get(0).getFile(), icons.get(0).getFile())) {
            // Each file must expose edit, thumbnail and print paths that all exist in the archive;
            // the failure message names the file's own path.
            assertTrue(entries.containsAll(List.of(file.getEditPath(), file.getThumbnailPath(), file.getPrintPath())),
                    file.getPath());
        }
    }

    @Test
    void runtimeEntriesAreReadUnderTheApplicationPathAndAMissingImageIsEmpty(@TempDir final Path application)
            throws IOException {
        Files.createDirectories(application.resolve("plates"));
        Files.writeString(application.resolve("plates/plate.properties"), "width=100");
        // The temporary folder acts as the application path, holding plates/plate.properties with
        // a single width entry.
        final Resource resource = new Resource(Context.getStreamUtil(), Context.getZipUtil(), application.toString());

        // The runtime:/ prefix maps onto the application folder.
        assertEquals(application.resolve("plates").toString(), resource.getPath("runtime:/plates"));
        assertNotNull(resource.getProperties("runtime:/plates/plate.properties"));
        // A missing classpath image yields an empty result, not an exception.
        assertTrue(resource.getAwtImage("classpath:/images/missing.png").isEmpty());
    }

    private static void assertPrint(final Properties properties, final int width, final int height,
            final Position position, final Orientation orientation) {
        assertEquals(width, properties.getWidth());
        assertEquals(height, properties.getHeight());
        // Both sample templates print on A4.
        assertEquals(MediaType.A4, properties.getPrintMediaType());
        assertEquals(position, properties.getPrintPosition());
        assertEquals(orientation, properties.getPrintOrientation());
    }
}
