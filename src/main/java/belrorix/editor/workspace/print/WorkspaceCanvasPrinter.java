/*
 * Prints the project as a single page on a printer the user picks. print sizes the shared progress
 * task, then printComponents builds a PrinterJob whose Book holds one PrintTask under a
 * PageFormat. That format comes from the page's media size, the template's orientation and the
 * template's print position. A confirmed dialog starts the job on a daemon thread, which releases
 * the PrintTask and ends the progress. A cancelled dialog or any failure also ends the progress,
 * by cancel or by kill. Margins are worked out in millimetres and converted to 1/72-inch units.
 */
package belrorix.editor.workspace.print;

import belrorix.core.type.Orientation;
import belrorix.core.type.Position;
import belrorix.core.type.Size2D;
import belrorix.editor.template.Properties;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.draw.ImageOperationConfiguration;
import belrorix.editor.workspace.project.EditWorkspaceProject;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javafx.concurrent.Task;

import javax.print.attribute.standard.MediaSize;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkspaceCanvasPrinter {

    private static final Logger log = LoggerFactory.getLogger(WorkspaceCanvasPrinter.class);

    private static final String PRINT_JOB_NAME = "Belrorix";
    /**
     * This matches the 1/72-inch unit of java.awt.print.Paper. It is also passed to PrintTask as
     * its resolution.
     */
    private static final int PAPER_RESOLUTION = 72;
    /**
     * A margin in millimetres, used on both axes for top-left printing. 10 mm becomes about 28.35
     * units.
     */
    private static final int DEFAULT_PAPER_MARGIN = 10;

    private final EditWorkspaceProject project;
    private final ProgressTask progressTask;
    private final ImageOperationConfiguration imageOperationConfiguration;

    public WorkspaceCanvasPrinter(EditWorkspaceProject project,
                                  ProgressTask progressTask,
                                  ImageOperationConfiguration imageOperationConfiguration) {
        this.project = project;
        this.progressTask = progressTask;
        this.imageOperationConfiguration = imageOperationConfiguration;
    }

    public void print() {
        try {
            int componentsNumber = project.getComponentsNumber();
            // Reserves one step per component plus four more. This method and the print thread
            // each advance one of the extra steps.
            progressTask.setStepsNumber(componentsNumber + 4);
            progressTask.reset("Printer -> print");
            progressTask.next();
            // The print job, or a cancelled dialog, ends the progress.
            printComponents();
        } catch (Exception e) {
            // Only failures during setup or the dialog reach this handler. Errors raised while the
            // job runs are caught on the job's own thread in runPrintJob.
            log.error("Print", e);
            progressTask.kill();
        }
    }

    /**
     * Called directly, this skips the step count and reset that print does first.
     */
    public void printComponents() {

        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setJobName(PRINT_JOB_NAME);
        // The same PrintTask goes into the book and to runPrintJob, so the thread can release its
        // drawer after printing.
        PrintTask printTask = new PrintTask(project, progressTask, imageOperationConfiguration, PAPER_RESOLUTION);
        printerJob.setPageable(buildBook(project, printerJob, printTask));

        // printDialog returns false when the user dismisses the dialog. Nothing is then printed,
        // and the progress is cancelled rather than killed.
        if (printerJob.printDialog()) {
            runPrintJob(printerJob, printTask);
        } else {
            progressTask.cancel();
        }
    }

    private void runPrintJob(PrinterJob printerJob, PrintTask printableTask) {

        // The blocking print call runs on a separate thread, so printComponents returns without
        // waiting for the job.
        Task<Void> printTask = new Task<>() {
            @Override
            protected Void call() {

                try {
                    progressTask.next();
                    printerJob.print();
                    // The drawer is released only after print has returned, because the printing
                    // system calls PrintTask.print during that call.
                    printableTask.release();
                    // cancel marks normal completion of the progress, and kill below marks
                    // failure.
                    progressTask.cancel();
                } catch (Exception e) {
                    log.error("Print job", e);
                    progressTask.kill();
                }
                return null;
            }
        };

        Thread th = new Thread(printTask);
        // As a daemon, this thread does not keep the JVM running if the application exits during
        // printing.
        th.setDaemon(true);
        th.setUncaughtExceptionHandler((thread, throwable) -> log.error("Print task ", throwable));
        th.start();
    }

    private Book buildBook(EditWorkspaceProject project, PrinterJob printerJob, PrintTask printTask) {
        Book book = new Book();
        PageFormat pageFormat = getPageFormat(project, printerJob);
        book.append(printTask, pageFormat);
        return book;
    }

    private PageFormat getPageFormat(EditWorkspaceProject project, PrinterJob printerJob) {

        // Starting from the printer's default page keeps the job's other defaults. Only the paper
        // and the orientation are replaced.
        PageFormat pageFormat = printerJob.defaultPage();
        Paper paper = pageFormat.getPaper();
        PageComponent pageComponent = project.getWorkspaceCanvas().getPageComponent();
        MediaSize size = pageComponent.getConfiguration().getPrintMediaType().getMediaSize();
        // MediaSize gives inches, which are multiplied by 72. For ISO A4 (8.27 × 11.69 in) this
        // gives about 595 × 842 units.
        paper.setSize(size.getX(MediaSize.INCH) * PAPER_RESOLUTION, size.getY(MediaSize.INCH) * PAPER_RESOLUTION);
        Orientation printOrientation = project.getTemplate().getProperties().getPrintOrientation();
        // The margin's width and height become the imageable area's x and y offsets, which
        // PrintTask later reads back through getImageableX and getImageableY.
        Size2D margin = countWorkspaceMargin(project.getTemplate().getProperties(), printOrientation);
        paper.setImageableArea(margin.getWidth(), margin.getHeight(),
                size.getX(MediaSize.INCH) * PAPER_RESOLUTION - margin.getWidth(),
                size.getY(MediaSize.INCH) * PAPER_RESOLUTION - margin.getHeight() * 2d);

        // Only HORIZONTAL maps to landscape, and every other orientation prints portrait.
        switch (printOrientation) {
            case HORIZONTAL:
                pageFormat.setOrientation(PageFormat.LANDSCAPE);
                break;
            default:
                pageFormat.setOrientation(PageFormat.PORTRAIT);
        }

        // PageFormat.getPaper returns a copy, so the edited paper has to be written back here or
        // the new size and imageable area would be lost.
        pageFormat.setPaper(paper);
        return pageFormat;
    }

    /**
     * TOP_LEFT uses the fixed 10 mm margin on both axes. Any other position centres the template
     * on the paper.
     */
    private Size2D countWorkspaceMargin(Properties templateProperties, Orientation templateOrientation) {
        if (templateProperties.getPrintPosition() == Position.TOP_LEFT) {
            return new Size2D(mmToPx(DEFAULT_PAPER_MARGIN));
        }
        return countPositionCenterMargin(templateProperties, templateOrientation);
    }

    private Size2D countPositionCenterMargin(Properties templateProperties, Orientation printOrientation) {

        // MediaSize reports the portrait {width, height} in millimetres.
        float[] paperDimensions = templateProperties.getPrintMediaType().getMediaSize().getSize(MediaSize.MM);
        Size2D paperSize = new Size2D();
        switch (printOrientation) {
            case HORIZONTAL:
                // For landscape, width and height are swapped so that paperSize describes the page
                // as it is viewed.
                paperSize.set(paperDimensions[1], paperDimensions[0]);
                break;
            default:
                paperSize.set(paperDimensions[0], paperDimensions[1]);
        }
        Size2D templateSize = templateProperties.getSize();
        // Half the free space goes on each side. For example, A4 landscape (297 × 210) with a 200
        // × 150 template gives marginLeft 48.5 and marginTop 30 mm. A template larger than the
        // paper gives a negative value.
        double marginLeft = (paperSize.getWidth() - templateSize.getWidth()) / 2d;
        double marginTop = (paperSize.getHeight() - templateSize.getHeight()) / 2d;
        switch (printOrientation) {
            case HORIZONTAL:
                // The imageable area is set on the unrotated portrait Paper, so the margins are
                // swapped back to its axes. In the example, 30 mm becomes an x offset of about
                // 85.04 and 48.5 mm a y offset of about 137.48.
                return new Size2D(mmToPx(marginTop), mmToPx(marginLeft));
            default:
                return new Size2D(mmToPx(marginLeft), mmToPx(marginTop));
        }
    }

    /**
     * Millimetres to 1/72-inch units, for example 10 mm → 10 / 25.4 × 72 ≈ 28.35.
     */
    private double mmToPx(double mmValue) {
        return (mmValue / 25.4d) * PAPER_RESOLUTION;
    }
}
