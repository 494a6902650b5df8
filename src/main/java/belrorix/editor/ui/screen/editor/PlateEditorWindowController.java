/*
 * Top controller of the editor window. It forwards setup, scene preparation and release to the
 * embedded EditorComponentController, and it shows the template's label once loading is done.
 * Print and save actions are also passed on to the embedded controller, after the file dialog and
 * the progress dialog have been opened through the screens manager.
 */
package belrorix.editor.ui.screen.editor;

import belrorix.editor.template.Template;
import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;

public class PlateEditorWindowController implements Initializable, ControlledScreen {
    private ScreensManager screensManager;

    @FXML
    private EditorComponentController editorComponentController;

    @FXML
    private Label currentTemplateLabel;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        // The embedded controller's setup runs from this controller's own initialize.
        editorComponentController.initialize(url, resourceBundle);
    }

    /******************************************************************************************************************
     * Methods implementation
     */
    /**
     * Permet de définir graph d'écran contenant de ce ControlledScreen
     */
    @Override
    public void setScreenParent(ScreensManager screensManager) {
        this.screensManager = screensManager;
        // Passed down because the embedded controller opens dialogs and switches screens itself.
        editorComponentController.setScreenParent(screensManager);
    }

    @Override
    public void prepareScene(ProgressTask progressTask) {
        // Throws if the session holds neither a template nor a project. In that case the label is
        // never set.
        Template currentTemplate = editorComponentController.loadTemplate(progressTask);

        String templateTitle = currentTemplate.getLabel();
        currentTemplateLabel.setText(templateTitle);

        progressTask.cancel();
    }

    @Override
    public void releaseScene() {
        editorComponentController.releaseScene();
    }

    /******************************************************************************************************************
     * Main actions
     */
    @FXML
    private void print(ActionEvent actionEvent) {
        editorComponentController.print();
    }

    /******************************************************************************************************************
     * Save actions
     */
    @FXML
    private void saveProject(ActionEvent actionEvent) {
        // A null file means the dialog was cancelled. In that case no progress dialog opens and
        // nothing is saved.
        File projectFile = screensManager.displaySaveProjectAsDialog();
        if (projectFile == null) {
            return;
        }

        // The progress dialog is opened first so that its task can be given to the save.
        ProgressTask progressTask = screensManager.runAndShowProgressDialog();
        editorComponentController.saveProject(progressTask, projectFile);
    }

    @FXML
    private void saveAsProject(ActionEvent actionEvent) {
        // Takes the same dialog and the same project save as saveProject.
        File projectFile = screensManager.displaySaveProjectAsDialog();
        if (projectFile == null) {
            return;
        }
        ProgressTask progressTask = screensManager.runAndShowProgressDialog();

        editorComponentController.saveAsProject(progressTask, projectFile);
    }
}
