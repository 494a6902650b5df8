/*
 * Builds a grid of saved project files and mirrors the clicked project into an observable
 * property. displayProjects keeps only paths whose file exists. It opens each file as a zip
 * resource to read a thumbnail and a template label, sorts the resulting cells and hands them to a
 * new ProjectsGridWidget. A click there is mapped back to its GridCell and stored in savedProject,
 * which listeners added through setOnSavedProjectChange observe. displayProject reopens a cell's
 * file to show its thumbnail in the preview pane, and reset clears both the selection and the
 * preview.
 */
package belrorix.editor.ui.screen.main;

import com.google.common.base.Strings;

import belrorix.core.properties.TreeProperties;
import belrorix.core.resources.ZipResource;
import belrorix.core.utils.OptionalUtil;
import belrorix.editor.context.Context;
import belrorix.editor.service.model.CategoryService;
import belrorix.editor.ui.common.ImagePreviewWidget;
import belrorix.editor.ui.widget.display.gridWidget.GridCell;
import belrorix.editor.ui.widget.display.gridWidget.ProjectsGridWidget;
import belrorix.editor.workspace.project.save.CanvasProjectPropertiesWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;

import org.slf4j.Logger;

public class MyTemplatesWidget {
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(MyTemplatesWidget.class);

    private final AnchorPane savedProjectsPane;
    private final ImagePreviewWidget imagePreviewWidget;

    /**
     * GridCell of the last clicked project; null until the first click and again after reset.
     */
    private final ObjectProperty<GridCell> savedProject = new SimpleObjectProperty<>();
    /**
     * Replaced by a new instance on every displayProjects call.
     */
    private ProjectsGridWidget savedProjectsGrid;

    public MyTemplatesWidget(AnchorPane savedProjectsPane, AnchorPane previewPanel) {
        this.savedProjectsPane = savedProjectsPane;

        imagePreviewWidget = new ImagePreviewWidget(previewPanel);
    }

    public void displayProjects(Iterable<String> projects) {
        List<GridCell> projectsGridCells = new ArrayList<>();
        for (String projectFilePath : projects) {
            // Missing files are skipped silently, and getGridCell also drops archives that yield
            // no thumbnail.
            if (existProjectFile(projectFilePath)) {
                getGridCell(projectFilePath).ifPresent(projectsGridCells::add);
            }
        }

        // The description set in getGridCell is the file name without extension, so that is what
        // this comparator sees.
        projectsGridCells.sort(GridCell.DESCRIPTION_COMPARATOR);

        savedProjectsGrid = new ProjectsGridWidget(savedProjectsPane);
        savedProjectsGrid.setRowHeight(200);
        // The grid reports the clicked cell's key, which is the project file path, and it is
        // matched back to its GridCell here; as a change listener it stays silent when the already
        // selected cell is clicked again.
        savedProjectsGrid.setOnSelectedCellChange((observable, oldValue, newValue) -> {
            for (GridCell projectsGridCell : projectsGridCells) {
                if (newValue.equals(projectsGridCell.getKey())) {
                    savedProject.setValue(projectsGridCell);
                }
            }
        });

        displayItems(projectsGridCells);
    }

    public void displayProject(GridCell projectGridCell) {
        if (projectGridCell == null) {
            imagePreviewWidget.clear();
        } else {
            // The cell name holds the full file path, so the archive is reopened here; an
            // unreadable or absent thumbnail clears the preview rather than leaving the previous
            // image shown.
            OptionalUtil.decide(loadThumbnail(projectGridCell.getName()),
                    imagePreviewWidget::display,
                    imagePreviewWidget::clear);
        }
    }

    private boolean existProjectFile(String projectFilePath) {
        return new File(projectFilePath).exists();
    }

    private void displayItems(List<GridCell> projectsGridCells) {
        savedProjectsGrid.displayItems(projectsGridCells);
    }

    public void setOnSavedProjectChange(ChangeListener<? super GridCell> listener) {
        savedProject.addListener(listener);
    }

    /**
     * Setting null notifies savedProject listeners with a null new value.
     */
    public void reset() {
        savedProject.setValue(null);

        imagePreviewWidget.clear();
    }

    /**
     * Yields empty for a null or empty path and whenever getThumbnail yields empty, which keeps
     * such projects out of the grid.
     */
    private Optional<GridCell> getGridCell(String projectFilePath) {
        if (Strings.isNullOrEmpty(projectFilePath)) {
            return Optional.empty();
        } else {
            // The label and thumbnail are both read before close. Unlike loadThumbnail, exceptions
            // here are not caught and propagate out of displayProjects, after the close.
            var zipResource = Context.createZipResource(projectFilePath);
            String templateLabel;
            Optional<Image> maybeThumbnail;
            try {
                templateLabel = getTemplateLabel(zipResource);
                maybeThumbnail = getThumbnail(zipResource);
            } finally {
                zipResource.close();
            }

            // Key and name are the full path, description is the base name: projects/Wedding.zip
            // gives Wedding, which is also what the demo check matches.
            return maybeThumbnail.map(thumbnail -> {
                String nameWithoutExtension = com.google.common.io.Files.getNameWithoutExtension(projectFilePath);
                return new GridCell.Builder(projectFilePath)
                        .name(projectFilePath)
                        .description(nameWithoutExtension)
                        .image(thumbnail)
                        .label(templateLabel)
                        .marked(isProjectDemoVersion(nameWithoutExtension))
                        .build();
            });
        }
    }

    // An empty list of allowed demo projects means every project is allowed
    private boolean isProjectDemoVersion(String templateLabel) {
        // Matching is exact, so Wedding in the list marks Wedding.zip but not Wedding2.zip.
        return Context.getAllowedDemoVersionProjects().isEmpty()
                || Context.getAllowedDemoVersionProjects().contains(templateLabel);
    }

    /**
     * The label is found in two steps: the category named by the project's category property, then
     * that category's template named by its template property; without categories the label is
     * empty, and any failure here propagates through getGridCell.
     */
    private String getTemplateLabel(ZipResource zipResource) {
        TreeProperties projectProperties = zipResource.getProperties(CanvasProjectPropertiesWriter.FILE_PROJECT_PROPERTIES);
        CategoryService categoryService = Context.getCategoryService();
        if (categoryService.hasCategories()) {
            return categoryService.get(projectProperties.get(CanvasProjectPropertiesWriter.PROPERTY_CATEGORY_KEY).toString())
                    .getTemplate(projectProperties.get(CanvasProjectPropertiesWriter.PROPERTY_TEMPLATE_KEY).toString())
                    .getLabel();
        } else {
            return "";
        }
    }

    /**
     * Unlike getGridCell this catches any exception, logs it and returns empty, and the resource
     * is closed in every case.
     */
    private Optional<Image> loadThumbnail(String projectFilePath) {
        if (Strings.isNullOrEmpty(projectFilePath)) {
            return Optional.empty();
        }

        Optional<Image> image = Optional.empty();
        ZipResource zipResource = Context.createZipResource(projectFilePath);
        try {
            image = getThumbnail(zipResource);
        } catch (Exception e) {
            log.error("Get thumbnail", e);
        } finally {
            zipResource.close();
        }

        return image;
    }

    private Optional<Image> getThumbnail(ZipResource zipResource) {
        // Shared by getGridCell and loadThumbnail, so the grid tile and the preview read the same
        // archive entry.
        return zipResource.getJavaFxImage(CanvasProjectPropertiesWriter.FILE_THUMBNAIL_IMAGE, true);
    }
}
