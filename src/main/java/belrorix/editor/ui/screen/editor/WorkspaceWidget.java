/*
 * Wraps one EditWorkspaceProject bound to the editor canvas pane and gives the editor screen a
 * single entry point for loading, editing, saving and printing it. Most mutating calls forward to
 * the project and then call refreshWorkspaceCanvas so the canvas shows the change, and the text,
 * round text and image add methods also make the new component the active one. New components are
 * built by the context's ComponentFactory against the project's page component and keyed with the
 * "c_" prefix plus the current time in milliseconds. clean must be the last call, because it drops
 * the project reference that nearly every other method dereferences.
 */
package belrorix.editor.ui.screen.editor;

import belrorix.editor.context.Context;
import belrorix.editor.template.Frame;
import belrorix.editor.template.Icon;
import belrorix.editor.template.Ribbon;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.ComponentFactory;
import belrorix.editor.workspace.component.image.ImageComponent;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.component.textImage.TextImageComponent;
import belrorix.editor.workspace.draw.ImageOperationConfiguration;
import belrorix.editor.workspace.print.WorkspaceCanvasPrinter;
import belrorix.editor.workspace.project.EditWorkspaceProject;

import java.io.File;
import java.util.Calendar;
import java.util.Map;
import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.scene.layout.Pane;

/**
 * A widget for project and templates workspace.
 */
public class WorkspaceWidget {

  /**
   * Combined with the millisecond count in createComponentKey, a key looks like c_12345.
   */
  private static final String COMPONENT_KEY_PREFIX = "c_";

  /**
   * Not final because clean sets it to null after releasing it.
   */
  private EditWorkspaceProject project;
  private final ComponentFactory componentFactory;

  /**
   * The pane is emptied before the project is created on it, so the new project does not share the
   * pane with children left from an earlier workspace.
   */
  public WorkspaceWidget(final Pane editCanvasPanel) {
    componentFactory = Context.getComponentFactory();

    // clear the container
    editCanvasPanel.getChildren().clear();
    // create workspace project
    project = new EditWorkspaceProject(editCanvasPanel);
  }

  /**
   * Builds a fresh project from the template, then redraws.
   */
  public void setTemplate(final Template template) {
    project.create(template);
    project.refreshWorkspaceCanvas();
  }

  /**
   * Loads a saved project from the given path, then redraws.
   */
  public void setProject(final String templatePath) {
    project.load(templatePath);
    project.refreshWorkspaceCanvas();
  }

  public void selectComponent(final String componentKey) {
    project.selectComponent(componentKey);
    project.refreshWorkspaceCanvas();
  }

  public Component getComponent(final String componentKey) {
    return project.getComponent(componentKey);
  }

  public Map<String, Component> getComponents() {
    return project.getComponents();
  }

  /**
   * The component is added, selected and drawn before it is returned, so the caller gets the
   * instance that is already active on the canvas.
   */
  public TextImageComponent addTextComponent() {
    final TextImageComponent component = componentFactory.buildTextComponent(project
        .getPageComponent(), createComponentKey());
    project.addComponent(component);
    project.selectComponent(component.getName());
    project.refreshWorkspaceCanvas();
    return component;
  }

  public RoundTextImageComponent addRoundTextComponent() {
    final RoundTextImageComponent component = componentFactory.buildRoundTextImageComponent(project
        .getPageComponent(), createComponentKey());
    project.addComponent(component);
    project.selectComponent(component.getName());
    project.refreshWorkspaceCanvas();
    return component;
  }

  /**
   * Returns empty without touching the project when the file is null or missing, or when the
   * factory builds nothing; the file path is first converted by the context resource into the form
   * handed to the factory.
   */
  public Optional<ImageComponent> addImageComponent(final File file) {
    if (file != null && file.exists()) {
      final String fileResourcePath = Context.getResource().convertPathForFile(file.getPath());
      return componentFactory
          .buildImageComponent(
              project.getPageComponent(),
              createComponentKey(),
              file.getName(),
              fileResourcePath
          )
          .map(component -> {
            project.addComponent(component);
            project.selectComponent(component.getName());
            project.refreshWorkspaceCanvas();
            return component;
          });
    }
    return Optional.empty();
  }

  /**
   * Unlike the other add methods, the icon is not selected and nothing is returned.
   */
  public void addIconComponent(final Icon icon) {
    componentFactory
        .buildIconComponent(project.getPageComponent(), createComponentKey(), icon)
        .ifPresent(component -> {
          project.addComponent(component);
          project.refreshWorkspaceCanvas();
        });
  }

  /**
   * Frame and ribbon components get no generated key and go through replaceComponents; no
   * refreshWorkspaceCanvas call is made here.
   */
  public void setFrameComponent(final Frame frame) {
    componentFactory
        .buildFrameComponent(project.getPageComponent(), frame)
        .ifPresent(project::replaceComponents);
  }

  public void setRibbonComponent(final Ribbon ribbon) {
    componentFactory
        .buildRibbonComponent(project.getPageComponent(), ribbon)
        .ifPresent(project::replaceComponents);
  }

  /**
   * No canvas refresh is requested from here after removal.
   */
  public void removeComponent(final String componentKey) {
    project.removeComponent(componentKey);
  }

  private String createComponentKey() {
    // The key depends only on the wall-clock milliseconds at the moment of the call.
    return COMPONENT_KEY_PREFIX + Calendar.getInstance().getTimeInMillis();
  }

  public void clean() {
    project.release();
    project = null;
  }

  public Template getTemplate() {
    return project.getTemplate();
  }

  public void saveWorkspaceAsTemplate(final ProgressTask progressTask,
                                      final File file) {
    // The step count is set before reset, and next marks the first of the four steps before the
    // save itself runs.
    progressTask.setStepsNumber(4);
    progressTask.reset("WorkspaceWidget -> saveWorkspaceAsTemplate");
    progressTask.next();

    project.saveTemplate(progressTask, file);
  }

  public void saveWorkspaceAsProject(final ProgressTask progressTask, final File file) {
    // Same progress setup as saveWorkspaceAsTemplate: four steps, the first marked before
    // saveProject runs.
    progressTask.setStepsNumber(4);
    progressTask.reset("WorkspaceWidget -> saveWorkspaceAsProject");
    progressTask.next();

    project.saveProject(progressTask, file);
  }

  public void print(
      final ProgressTask progressTask,
      final ImageOperationConfiguration configuration
  ) {
    // Rotation is turned on in the passed configuration object before the printer is built with
    // it.
    configuration.enableOrientationRotate();

    final WorkspaceCanvasPrinter printer = new WorkspaceCanvasPrinter(project, progressTask,
        configuration);
    printer.print();
  }

  public void addActiveComponentListener(final ChangeListener<Component> activeComponentListener) {
    project.addOnActiveComponentNodeChange(activeComponentListener);
  }

  public void setOnDeleteComponentListener(
      final ChangeListener<Component> deleteRequestListener
  ) {
    project.setOnDeleteComponentListener(deleteRequestListener);
  }
}
