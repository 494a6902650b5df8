/*
 * Drives the start screen, where the user picks a template from the category list to create a new
 * plate or picks a saved project to reopen. Both widgets report selections through listeners that
 * funnel into setChoose, which enables the matching button, updates the labels and writes the
 * choice into the session. initialize builds the panel switcher once; prepareScene may run
 * repeatedly, so it guards the sample model and template list to be built only once while
 * rebuilding the saved-projects widget, resetting selections and activating the panel named in the
 * session. The create and load actions switch to PLATE_EDIT, or show the demo dialog in a demo
 * build when the session's marked flag is off.
 */
package belrorix.editor.ui.screen.main;

import com.google.common.base.Strings;

import belrorix.core.tools.Benchmark;
import belrorix.editor.context.Context;
import belrorix.editor.template.Template;
import belrorix.editor.ui.common.ViewItem;
import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.project.WorkspaceProject;
import belrorix.sample.load.SampleLoader;

import java.net.URL;
import java.util.Collection;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;

/**
 * Contains logic from main windows.
 */
public class MainWindowController implements Initializable, ControlledScreen {

    /**
     * Used only to list saved projects for the grid.
     */
    private final WorkspaceProject project = new WorkspaceProject();
    private ScreensManager screensManager;

    @FXML
    private Button createNewTemplateButton;
    @FXML
    private Button loadSavedTemplateButton;

    /**
     * Categories and its templates.
     */
    @FXML
    private ListView<ViewItem> templatesListView;
    /**
     * Displays previews of template files.
     */
    @FXML
    private AnchorPane previewPane;
    /**
     * Already saved projects.
     */
    @FXML
    private AnchorPane savedProjectsPane;
    /**
     * Displays previews of saved projects.
     */
    @FXML
    private AnchorPane savedProjectPreviewPane;

    @FXML
    private HBox panelButtonsBox;

    @FXML
    private ToggleButton createPlatePanelButton;
    @FXML
    private ToggleButton createProjectPanelButton;

    @FXML
    private AnchorPane newTemplatePane;

    @FXML
    private AnchorPane savedProjectsPane2;
    @FXML
    private Label currentTemplateLabel;
    @FXML
    private Label currentProjectLabel;
    @FXML
    private Label emptyTemplateListLabel;
    @FXML
    private Label selectSavedProjectLabel;

    private TemplatesToolsPanelWidget templatesToolsPanelWidget;
    private CategoryTemplatesWidget categoryTemplatesWidget;
    private MyTemplatesWidget savedProjectsWidget;

    /**
     * Guards initSample so the sample model is loaded once per controller instance.
     */
    private boolean wasSampleInit;

    @Override
    public void initialize(final URL location, final ResourceBundle resources) {
        Context.getSession().setSelectedTemplateFile(null);
        Context.getSession().setSelectedTemplate(null);
        // Disables both buttons, empties the template label and clears the session choice before
        // any widget can report a selection.
        setChoose(null, null, null, false);

        //  panels
        templatesToolsPanelWidget = new TemplatesToolsPanelWidget(panelButtonsBox);
        // Any panel switch clears the current choice; switching to the projects panel also reloads
        // the saved project list.
        templatesToolsPanelWidget.setCurrentPanelListener((property, oldPanelKey, newPanelKey) -> {
            setChoose(null, null, null, false);
            switch (newPanelKey) {
                case TemplatesToolsPanelWidget.KEY_PROJECTS:
                    setupSavedProjectsGrid();
                    break;
                case TemplatesToolsPanelWidget.KEY_PLATES:
                default:
                    break;
            }
        });

        // init my projects widget
        initSavedProjectsWidget();
        setupSavedProjectsGrid();

        // panel 1
        templatesToolsPanelWidget.addPanel(TemplatesToolsPanelWidget.KEY_PLATES, createPlatePanelButton,
                newTemplatePane, createNewTemplateButton);
        // panel 2
        templatesToolsPanelWidget.addPanel(TemplatesToolsPanelWidget.KEY_PROJECTS, createProjectPanelButton,
                savedProjectsPane2, loadSavedTemplateButton);
        // activate the panel stored in the session or the first one
        activatePanel();
    }

    @Override
    public void setScreenParent(final ScreensManager screensManager) {
        this.screensManager = screensManager;
    }

    @Override
    public void prepareScene(final ProgressTask progressTask) {
        // One step, advanced once the widgets are reset; cancel at the end finishes the task.
        progressTask.reset("MainWindowController -> prepareScene");
        progressTask.setStepsNumber(1);

        // init sample only once
        initSample();

        // init category template widget only once
        initCategoryTemplatesWidget();

        // init grid with saved projects
        initSavedProjectsWidget();
        // A new saved-projects widget replaces the one built in initialize or in an earlier call,
        // then its grid is refilled.
        setupSavedProjectsGrid();

        // reset states
        categoryTemplatesWidget.reset();
        // categoryTemplatesWidget.reset sets both template properties to null, which fires the
        // listeners from initCategoryTemplatesWidget when they held a template and so clears the
        // current choice.
        savedProjectsWidget.reset();

        progressTask.next();

        // activate panel
        activatePanel();

        // Both hint labels are shown because nothing is selected after the reset; the selection
        // listeners hide them again.
        emptyTemplateListLabel.setVisible(true);
        selectSavedProjectLabel.setVisible(true);

        progressTask.cancel();
    }

    /**
     * Loads and prepares the sample model only the first time the screen is opened.
     */
    private void initSample() {
        if (wasSampleInit) {
            return;
        }
        Benchmark.start();

        final SampleLoader sampleLoader = new SampleLoader();
        sampleLoader.initModel();

        Benchmark.step();
        wasSampleInit = true;
    }

    private void initSavedProjectsWidget() {
        savedProjectsWidget = new MyTemplatesWidget(savedProjectsPane, savedProjectPreviewPane);
        // A saved project passes its name as templatePath, which enables only the load button;
        // template stays null, so the create button stays disabled.
        savedProjectsWidget.setOnSavedProjectChange((observableValue, oldProject, newProject) -> {
            selectSavedProjectLabel.setVisible(newProject == null);
            // display project on grid panel
            savedProjectsWidget.displayProject(newProject);

            if (newProject == null) {
                // clear state
                setChoose(null, null, null, false);
            } else {
                // set current project label
                currentProjectLabel.setText(newProject.getLabel());
                // set current project state
                setChoose(newProject.getName(), null, null, newProject.isMarked());
            }
        });
    }

    /**
     * Initializes widget with template categories and templates.
     */
    private void initCategoryTemplatesWidget() {
        // Built once because its constructor adds an event filter and cell factory to the shared
        // ListView; a second instance would add a second click filter.
        if (this.categoryTemplatesWidget != null) {
            return;
        }
        this.categoryTemplatesWidget = new CategoryTemplatesWidget(templatesListView, previewPane);
        this.categoryTemplatesWidget.setOnSelectedTemplateChange((observableValue, oldTemplate,
                                                                  newTemplate) -> {
            emptyTemplateListLabel.setVisible(newTemplate == null);
            // The marked flag comes from the template and is false when nothing is selected.
            setChoose(null, newTemplate, null, newTemplate != null && newTemplate.isMarked());
        });

        this.categoryTemplatesWidget.setOnChooseTemplateChange((observableValue, oldTemplate,
                                                                newTemplate) -> {
            emptyTemplateListLabel.setVisible(newTemplate == null);
            setChoose(null, newTemplate, null, newTemplate != null && newTemplate.isMarked());
            // A double click both records the choice and opens the editor at once, as the create
            // button would.
            if (newTemplate != null) {
                createNewTemplate(null);
            }
        });
    }

    private void activatePanel() {
        final String panel = Context.getSession().getSubWindow();
        // The session's sub-window name is used once and cleared afterwards, so a later call falls
        // back to the first panel unless the name is set again.
        if (Strings.isNullOrEmpty(panel)) {
            templatesToolsPanelWidget.activateFirstPanel();
        } else {
            templatesToolsPanelWidget.activatePanel(panel);
        }
        Context.getSession().setSubWindow(null);
    }

    @Override
    public void releaseScene() {
        // empty
    }

    /**
     * Single place for the screen's choice: a template enables create, a templatePath enables
     * load, and all four values plus the marked flag are written to the session.
     */
    private void setChoose(final String templatePath,
                           final Template template,
                           final String project,
                           final boolean marked) {

        createNewTemplateButton.setDisable(template == null);
        loadSavedTemplateButton.setDisable(templatePath == null);

        if (template == null) {
            currentTemplateLabel.setText("");
        } else {
            currentTemplateLabel.setText(template.getLabel());
        }

        Context.getSession().setMarked(marked);
        Context.getSession().setSelectedTemplate(template);
        Context.getSession().setSelectedTemplateFile(templatePath);
        Context.getSession().setSelectedProjectFile(project);
    }

    private void setupSavedProjectsGrid() {
        final Collection<String> projects = project.getAllProjects();
        savedProjectsWidget.displayProjects(projects);
    }

    @FXML
    private void loadSavedTemplate(final ActionEvent actionEvent) {
        // In a demo build only choices whose marked flag setChoose stored as true may be opened.
        if (Context.isDemoVersion() && !Context.getSession().isMarked()) {
            screensManager.displayDemoDialog();
        } else {
            screensManager.addPlateEditor();
            // reset template selection
            Context.getSession().setSelectedTemplate(null);
            screensManager.switchScreen("PLATE_EDIT");
        }
    }

    @FXML
    private void createNewTemplate(final ActionEvent actionEvent) {
        if (Context.isDemoVersion() && !Context.getSession().isMarked()) {
            screensManager.displayDemoDialog();
        } else {
            Context.getSession().getSelectedTemplate();
            screensManager.addPlateEditor();
            // Clearing both file paths leaves the selected template as the only choice in the
            // session before the editor screen is shown.
            Context.getSession().setSelectedTemplateFile(null);
            Context.getSession().setSelectedProjectFile(null);
            screensManager.switchScreen("PLATE_EDIT");
        }
    }

    @FXML
    private void showContactDialog(final ActionEvent actionEvent) {
        screensManager.displayContactDialog();
    }

    @FXML
    private void showPricingWebPage(final ActionEvent actionEvent) {
        screensManager.displayPricingDialog();
    }

    @FXML
    private void showVideoPage(final ActionEvent actionEvent) {
        screensManager.displayVideoDialog();
    }
}
