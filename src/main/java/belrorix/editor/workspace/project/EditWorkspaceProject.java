/*
 * Holds an editable project: the template inherited from WorkspaceProject, and a WorkspaceCanvas
 * built on the given pane that owns the components. Most methods forward to that canvas. create
 * sets the template and adds its page component, and load hands the work to LoadProjectService and
 * reports success as a boolean. Saving renders the project to an image on a daemon thread, writes
 * it through SaveProjectService, and records the file path in a list file. After release the
 * canvas field is null, so methods that use the canvas can no longer be called.
 */
package belrorix.editor.workspace.project;

import belrorix.editor.context.Context;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.WorkspaceCanvas;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.ComponentFactory;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.draw.WorkspaceCanvasDrawer;
import belrorix.editor.workspace.project.load.LoadProjectService;
import belrorix.editor.workspace.project.save.SaveProjectService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.scene.layout.Pane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditWorkspaceProject extends WorkspaceProject {

    private static final Logger log = LoggerFactory.getLogger(EditWorkspaceProject.class);

    private final LoadProjectService loadProjectService;
    /**
     * This field is not final because release clears it.
     */
    private WorkspaceCanvas workspaceCanvas;
    private final ComponentFactory componentFactory;
    private final SaveProjectService saveProjectService;

    public EditWorkspaceProject(Pane editCanvasPanel) {
        this.loadProjectService = new LoadProjectService();
        this.componentFactory = Context.getComponentFactory();
        this.saveProjectService = new SaveProjectService();
        this.workspaceCanvas = new WorkspaceCanvas(editCanvasPanel);
    }

    public void create(Template template) {
        setTemplate(template);
        // When the factory yields no page component, the template is still set but the canvas gets
        // no page.
        componentFactory.buildPageComponent(template).ifPresent(workspaceCanvas::addComponent);
    }

    /**
     * Any exception is logged and swallowed, and the caller only sees false.
     */
    public boolean load(String templateFilePath) {
        try {
            loadProjectService.load(this, componentFactory, templateFilePath);
        } catch (Exception e) {
            log.error("Load", e);
            return false;
        }
        return true;
    }

    public WorkspaceCanvas getWorkspaceCanvas() {
        return workspaceCanvas;
    }

    public void release() {
        workspaceCanvas.release();
        // Once the field is cleared, any later call that goes through the canvas throws
        // NullPointerException, so release has to be the last call.
        workspaceCanvas = null;
    }

    public void addOnActiveComponentNodeChange(ChangeListener<? super Component> activeComponentNodeListener) {
        workspaceCanvas.addOnActiveComponentNodeChange(activeComponentNodeListener);
    }

    public void setOnDeleteComponentListener(ChangeListener<Component> deleteRequestListener) {
        workspaceCanvas.setOnDeleteComponentListener(deleteRequestListener);
    }

    public void save(final ProgressTask progressTask, final File file, final String listFilePath) {

        // Four steps are added to the existing count instead of replacing it, and two of them are
        // advanced directly in the task below.
        progressTask.increaseStepsNumber(4);
        // The project is captured here because inside the anonymous Task, this refers to the Task.
        EditWorkspaceProject that = this;
        Task<Void> saveTask = new Task<>() {
            @Override
            protected Void call() {
                try {
                    progressTask.next();
                    WorkspaceCanvasDrawer drawer = new WorkspaceCanvasDrawer();
                    BufferedImage image = drawer.draw(that, progressTask);
                    progressTask.next();
                    saveProjectService.save(that, file, image);
                    // The path is recorded only after the image and the project file are written,
                    // so a failed save never appears in the list. An IOException from the list
                    // file counts as a failure and kills the progress.
                    addSavedProject(listFilePath, file.getAbsolutePath());
                    // cancel marks successful completion, and kill in the handler marks failure.
                    progressTask.cancel();
                } catch (Exception e) {
                    log.error("Save task", e);
                    progressTask.kill();
                }
                return null;
            }
        };

        Thread th = new Thread(saveTask);
        th.setDaemon(true);
        th.setUncaughtExceptionHandler((thread, throwable) -> {
            log.error("Save Task", throwable);
        });
        th.start();
    }

    public void saveProject(ProgressTask progressTask, File file) {
        // Projects and templates follow the same save flow and differ only in which list file
        // records the path.
        save(progressTask, file, Context.getSavedProjectPath());
    }

    public void saveTemplate(ProgressTask progressTask, File file) {
        save(progressTask, file, Context.getCreatedTemplatesPath());
    }

    public int getComponentsNumber() {
        return getWorkspaceCanvas().getComponentsNumber();
    }

    public void refreshWorkspaceCanvas() {
        workspaceCanvas.refresh();
    }

    public void selectComponent(String componentKey) {
        workspaceCanvas.selectComponent(componentKey);
    }

    public Component getComponent(String componentKey) {
        return workspaceCanvas.getComponent(componentKey);
    }

    public Map<String, Component> getComponents() {
        return workspaceCanvas.getComponents();
    }

    public void addComponent(Component component) {
        workspaceCanvas.addComponent(component);
    }

    public void replaceComponents(Component component) {
        workspaceCanvas.replaceComponents(component);
    }

    public void removeComponent(String componentKey) {
        workspaceCanvas.removeComponent(componentKey);
    }

    public PageComponent getPageComponent() {
        return workspaceCanvas.getPageComponent();
    }
}
