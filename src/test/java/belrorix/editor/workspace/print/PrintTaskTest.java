/*
 * Prints one project through PrintTask into an in-memory image and checks pixels at fixed points.
 * @BeforeAll writes a 40x20 JPEG whose left half is red. On the FX thread it then builds an
 * EditWorkspaceProject with the sample template and that image as component c_1, and keeps the
 * project in a static field shared by every test. Each test builds PrintTask instances with its
 * own ImageOperationConfiguration and prints page 0 at 72 dpi through print(). It reads the pixels
 * through closest(), which rounds JPEG noise away.
 */
package belrorix.editor.workspace.print;

import belrorix.FxThread;
import belrorix.editor.context.Context;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.draw.ImageOperationConfiguration;
import belrorix.editor.workspace.project.EditWorkspaceProject;
import belrorix.sample.load.SampleLoader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Path;

import javafx.scene.layout.Pane;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Prints the sample plate 100x50 with an image (left half red, right half white) through PrintTask
 * into an image: at 72 dpi the 100x50 mm plate is 283x141 dots, the image sits in its middle.
 */
class PrintTaskTest {

    /**
     * Sample columns on either side of the page centre: 283 / 2 = 141.5, and 125 and 158 each sit
     * 16.5 dots from it, one in the red half and one in the white half; MIDDLE 70 is about half of
     * 141.
     */
    private static final int LEFT = 125;
    private static final int RIGHT = 158;
    private static final int MIDDLE = 70;

    @TempDir
    static Path folder;

    private static EditWorkspaceProject project;

    @BeforeAll
    static void buildWorkspace() throws Exception {
        FxThread.start();
        new SampleLoader().initModel();
        final Template template = Context.getCategoryService().get("16-2009").getTemplate("100x50");
        final File file = folder.resolve("half.jpg").toFile();
        final BufferedImage half = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = half.createGraphics();
        // White covers the whole image first and red is painted over columns 0 to 19 after it; in
        // the other order the white fill would hide the red.
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 40, 20);
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, 20, 20);
        graphics.dispose();
        // JPEG is lossy, so red and white come back only approximately, which is why the pixels
        // are compared through closest().
        ImageIO.write(half, "jpg", file);

        // As WorkspaceWidget joins them: a project on the editor's canvas pane, the template, and
        // an image added as WorkspaceWidget.addImageComponent does.
        project = FxThread.call(() -> {
            final Pane editCanvasPanel = new Pane();
            editCanvasPanel.resize(800, 500);
            final EditWorkspaceProject workspaceProject = new EditWorkspaceProject(editCanvasPanel);
            workspaceProject.create(template);
            workspaceProject.refreshWorkspaceCanvas();
            // buildImageComponent returns an Optional, so nothing is added when no component can
            // be built.
            Context.getComponentFactory().buildImageComponent(workspaceProject.getPageComponent(), "c_1",
                    file.getName(), Context.getResource().convertPathForFile(file.getPath()))
                    .ifPresent(workspaceProject::addComponent);
            workspaceProject.refreshWorkspaceCanvas();
            return workspaceProject;
        });
    }

    @Test
    void mirrorFlipsThePlateAndInvertInvertsIt() {
        final BufferedImage normal = print(new PrintTask(project, null, operations(false, false, true), 72));
        assertEquals(Color.RED.getRGB(), closest(normal.getRGB(LEFT, MIDDLE)));
        assertEquals(Color.WHITE.getRGB(), closest(normal.getRGB(RIGHT, MIDDLE)));
        // 10,10 lies outside the centred image and shows the white plate background.
        assertEquals(Color.WHITE.getRGB(), closest(normal.getRGB(10, 10)));

        final BufferedImage mirror = print(new PrintTask(project, null, operations(true, false, true), 72));
        assertEquals(Color.WHITE.getRGB(), closest(mirror.getRGB(LEFT, MIDDLE)));
        assertEquals(Color.RED.getRGB(), closest(mirror.getRGB(RIGHT, MIDDLE)));

        final BufferedImage invert = print(new PrintTask(project, null, operations(false, true, true), 72));
        // Inverting 255,0,0 gives 0,255,255, which is cyan, and white 255,255,255 gives black, the
        // background included.
        assertEquals(Color.CYAN.getRGB(), closest(invert.getRGB(LEFT, MIDDLE)));
        assertEquals(Color.BLACK.getRGB(), closest(invert.getRGB(RIGHT, MIDDLE)));
        assertEquals(Color.BLACK.getRGB(), closest(invert.getRGB(10, 10)));
    }

    @Test
    void greyDropsColour() {
        final BufferedImage grey = print(new PrintTask(project, null, operations(false, false, false), 72));
        for (int x = 0; x < grey.getWidth(); x++) {
            for (int y = 0; y < grey.getHeight(); y++) {
                final Color colour = new Color(grey.getRGB(x, y));
                assertTrue(colour.getRed() == colour.getGreen() && colour.getGreen() == colour.getBlue(), x + "," + y);
            }
        }
        final Color red = new Color(grey.getRGB(LEFT, MIDDLE));
        // Red has to land on a middle grey, strictly between 20 and 200.
        assertTrue(red.getRed() > 20 && red.getRed() < 200, red.toString());
    }

    @Test
    void aSecondDrawOfThePageGivesTheSameImage() {
        // One task printed twice with all three operations. The halves must still differ, which
        // shows the image was drawn, and the second print must match the first pixel for pixel, so
        // no operation may pile up between calls on the same task.
        final PrintTask task = new PrintTask(project, null, operations(true, true, false), 72);
        final BufferedImage first = print(task);
        final BufferedImage second = print(task);
        assertNotEquals(first.getRGB(LEFT, MIDDLE), first.getRGB(RIGHT, MIDDLE));
        assertArrayEquals(pixels(first), pixels(second));
    }

    private static ImageOperationConfiguration operations(final boolean mirror, final boolean invert,
                                                          final boolean colour) {
        final ImageOperationConfiguration configuration = new ImageOperationConfiguration();
        if (mirror) {
            configuration.enableUseMirror();
        }
        if (invert) {
            configuration.enableInvertColors();
        }
        configuration.setColor(colour);
        return configuration;
    }

    /**
     * Page 0 on a page whose printable area starts at its corner, drawn as a printer would.
     */
    private static BufferedImage print(final PrintTask task) {
        final PageFormat pageFormat = new PageFormat();
        final Paper paper = new Paper();
        // The imageable area covers the whole paper, so drawing starts at 0,0 with no margin
        // shift.
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        pageFormat.setPaper(paper);
        // 100 / 25.4 × 72 ≈ 283.46 and 50 / 25.4 × 72 ≈ 141.73, cut down to whole dots.
        final BufferedImage page = new BufferedImage(283, 141, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = page.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, task.print(graphics, pageFormat, 0));
        // The project has one page, so index 1 must report NO_SUCH_PAGE.
        assertEquals(Printable.NO_SUCH_PAGE, task.print(graphics, pageFormat, 1));
        graphics.dispose();
        return page;
    }

    private static int[] pixels(final BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    /**
     * Rounds each channel to 0 or 255, so JPEG noise does not count.
     */
    private static int closest(final int rgb) {
        final Color colour = new Color(rgb);
        return new Color(round(colour.getRed()), round(colour.getGreen()), round(colour.getBlue())).getRGB();
    }

    private static int round(final int channel) {
        // Splits at 128: a red read back as 240,12,20 becomes 255,0,0.
        return channel < 128 ? 0 : 255;
    }
}
