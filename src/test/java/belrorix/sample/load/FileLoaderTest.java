/*
 * buildScaledImagePath inserts _th_ and the size name before the extension and lower-cases the
 * extension; ORIGINAL returns the path as given, upper-case extension included.
 */
package belrorix.sample.load;

import belrorix.editor.service.model.ImageSizeType;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FileLoaderTest {

    @Test
    void thumbnailPathCarriesTheSizeNameAndLowerCaseExtension() {
        // The size name keeps its own case in the file name; only the extension is lowered.
        assertEquals("plate/a_th_sL.png", FileLoader.buildScaledImagePath("plate/a.PNG", ImageSizeType.sL));
        assertEquals("plate/a_th_S.png", FileLoader.buildScaledImagePath("plate/a.png", ImageSizeType.S));
        assertEquals("plate/a_th_M.jpg", FileLoader.buildScaledImagePath("plate/a.jpg", ImageSizeType.M));
        assertEquals("plate/a.PNG", FileLoader.buildScaledImagePath("plate/a.PNG", ImageSizeType.ORIGINAL));
    }
}
