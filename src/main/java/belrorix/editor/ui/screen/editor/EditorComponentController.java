/*
 * Drives the editor screen: it builds the editing widgets around the FXML-injected controls, loads
 * a template or project from the session into the canvas workspace, and routes user actions
 * between the canvas, the component lists and the tool panels. loadTemplate must run before the
 * add, select, remove, print and save actions, because it creates workspaceWidget and the edit
 * widgets they all use. releaseScene tears the widgets down again. A selection on the canvas
 * reaches the tool panels through WorkspaceSelectComponentListener, while a selection in the text
 * or image list reaches the canvas through the select handlers here. Every removal goes through
 * removeComponent, which keeps the canvas and both lists in step.
 */
package belrorix.editor.ui.screen.editor;

import belrorix.ScreenConfiguration;
import belrorix.editor.context.Context;
import belrorix.editor.service.model.IconService;
import belrorix.editor.template.Frame;
import belrorix.editor.template.Ribbon;
import belrorix.editor.template.Template;
import belrorix.editor.ui.common.ImageCell;
import belrorix.editor.ui.common.TextCell;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.ui.screen.main.TemplatesToolsPanelWidget;
import belrorix.editor.ui.widget.editor.EditFrameComponentWidget;
import belrorix.editor.ui.widget.editor.EditIconComponentWidget;
import belrorix.editor.ui.widget.editor.EditImageComponentWidget;
import belrorix.editor.ui.widget.editor.EditRibbonComponentWidget;
import belrorix.editor.ui.widget.editor.EditTextComponentWidget;
import belrorix.editor.workspace.ProgressTask;
import belrorix.editor.workspace.component.Component;
import belrorix.editor.workspace.component.image.ImageComponent;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.component.textImage.TextImageComponent;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditorComponentController implements Initializable {
    private static final Logger log = LoggerFactory.getLogger(EditorComponentController.class);
    /**
     * Set through setScreenParent; print, the image chooser, screen switching and the menu dialogs
     * all go through it, so it must be set before any of them run.
     */
    private ScreensManager screensManager;

    @FXML
    private VBox toolsPanelBox;
    @FXML
    private javafx.scene.control.ToggleButton frameToolButton;
    @FXML
    private AnchorPane frameToolPane;
    @FXML
    private javafx.scene.control.ToggleButton ribbonToolButton;
    @FXML
    private AnchorPane ribbonToolPane;
    @FXML
    private javafx.scene.control.ToggleButton iconToolButton;
    @FXML
    private AnchorPane iconToolPane;
    @FXML
    private javafx.scene.control.ToggleButton textToolButton;
    @FXML
    private AnchorPane textToolPane;
    @FXML
    private javafx.scene.control.ToggleButton imageToolButton;
    @FXML
    private AnchorPane imageToolPane;

    ///// Canvas
    @FXML
    private Pane editCanvasPanel;

    ///// Components list
    @FXML
    private ListView<ImageCell> imageComponentsList;
    @FXML
    private ListView<TextCell> textComponentsList;

    ///// Frame Tool
    @FXML
    private AnchorPane framesPreviewPane;
    ///// Ribbon Tool
    @FXML
    private AnchorPane ribbonsPreviewPane;
    ///// Icon Tool
    @FXML
    private AnchorPane iconsPreviewPane;

    ///// Template information
    @FXML
    private Label currentTemplateLabel;

    ///// Selection Data
    private WorkspaceWidget workspaceWidget;
    /**
     * These three widgets are created at the start of loadTemplate. The text and image widgets are
     * set back to null by releaseScene.
     */
    private EditTextComponentWidget editTextComponentWidget;
    private EditImageComponentWidget editImageComponentWidget;
    private EditorToolsPanelWidget editorToolsPanelWidget;

    ///// Service Data
    private final IconService iconService = Context.getIconService();

    /**
     * The frame and ribbon widgets stay null when the template has no frames or ribbons, which is
     * why releaseScene checks each one before cleaning it.
     */
    private EditIconComponentWidget editIconComponentWidget;
    private EditRibbonComponentWidget editRibbonComponentWidget;
    private EditFrameComponentWidget editFrameComponentWidget;

    /**
     * Kept in a field so that releaseScene can clean it after the workspace is gone.
     */
    private WorkspaceSelectComponentListener activeComponentListener;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        // The width is read once, here. With a preferred width of 200 the text wraps at 190, which
        // leaves 10 pixels of room inside the cell. A later change to the list's width does not
        // reach cells that were already made.
        double width = textComponentsList.getPrefWidth() - 10;
        textComponentsList.setCellFactory(param -> new ListCell<TextCell>() {
            @Override
            public void updateItem(TextCell item, boolean empty) {
                super.updateItem(item, empty);

                // List cells are reused, so an empty cell must drop both its text and its graphic
                // or it would keep showing a previous item.
                if (empty) {
                    setText(null);
                    setGraphic(null);
                } else {
                    Text text = new Text(item.getCellContent());
                    text.setWrappingWidth(width);
                    setGraphic(text);
                }
            }
        });
    }

    /**
     * Permet de définir graph d'écran contenant de ce ControlledScreen
     */
    public void setScreenParent(ScreensManager screensManager) {
        this.screensManager = screensManager;
    }

    /**
     * Builds the whole scene and reports eight progress steps on the way. It returns the template
     * that the workspace actually loaded, and it throws when the session holds neither a template
     * nor a project. Any step that is added or removed here or in initToolsPanelWidget must also
     * change the count passed to setStepsNumber.
     */
    public Template loadTemplate(ProgressTask progressTask) {
        this.editTextComponentWidget = new EditTextComponentWidget(textComponentsList);
        this.editImageComponentWidget = new EditImageComponentWidget(imageComponentsList);
        this.editorToolsPanelWidget = new EditorToolsPanelWidget(toolsPanelBox);

        progressTask.reset("PlateEditorWindowController -> prepareScene");
        // Five steps here and three more in initToolsPanelWidget.
        progressTask.setStepsNumber(8);
        progressTask.next();

        this.workspaceWidget = new WorkspaceWidget(editCanvasPanel);
        progressTask.next();

        // The listener receives the widget instances created just above, so it has to be built
        // after them.
        activeComponentListener = new WorkspaceSelectComponentListener(editorToolsPanelWidget, editTextComponentWidget, editImageComponentWidget);
        workspaceWidget.addActiveComponentListener(activeComponentListener);
        // The listener ignores a null new value. Otherwise it removes the component by name from
        // the workspace and from its list, then refreshes whichever tool panel is showing.
        workspaceWidget.setOnDeleteComponentListener((value, oldValue, newValue) -> {
            Component component = newValue;
            if (component == null) {
                return;
            }
            removeComponent(component.getName());
            editorToolsPanelWidget.refreshCurrentPanel();
        });

        progressTask.next();
        // The order of priority is a Template object held in memory, then a template file, then a
        // project file. Only the first non-null source is loaded.
        String templatePath = Context.getSession().getSelectedTemplateFile();
        Template internalTemplate = Context.getSession().getSelectedTemplate();
        String projectPath = Context.getSession().getSelectedProjectFile();

        if (internalTemplate != null) { // Template
            workspaceWidget.setTemplate(internalTemplate);
        } else if (templatePath != null) {
            // A template file path is opened through setProject, the same call used for a project
            // path.
            workspaceWidget.setProject(templatePath);
        } else if (projectPath != null) {
            workspaceWidget.setProject(projectPath);
        } else {
            log.error("Can't load window! No template or project.");
            throw new RuntimeException("Can't load window! No template or project.");
        }
        progressTask.next();

        // Fill component lists for loaded template
        Map<String, Component> componentsMap = workspaceWidget.getComponents();
        editTextComponentWidget.addItems(componentsMap);
        editImageComponentWidget.addItems(componentsMap);

        progressTask.next();
        // The template is read back from the workspace so it is also set in the project case,
        // where internalTemplate was null.
        Template currentTemplate = workspaceWidget.getTemplate();
        initToolsPanelWidget(workspaceWidget, progressTask, currentTemplate);

        // Clean data
        Context.getSession().setSelectedTemplateFile(null);
        Context.getSession().setSelectedTemplate(null);

        progressTask.cancel();
        return currentTemplate;
    }

    /**
     * Each step checks for null, so this can run before loadTemplate or a second time without
     * failing.
     */
    public void releaseScene() {
        if (editFrameComponentWidget != null) {
            editFrameComponentWidget.clean();
            editFrameComponentWidget = null;
        }

        if (editRibbonComponentWidget != null) {
            editRibbonComponentWidget.clean();
            editRibbonComponentWidget = null;
        }

        if (editIconComponentWidget != null) {
            editIconComponentWidget.clean();
            editIconComponentWidget = null;
        }

        if (editTextComponentWidget != null) {
            editTextComponentWidget.clean();
            editTextComponentWidget = null;
        }
        if (editImageComponentWidget != null) {
            editImageComponentWidget.clean();
            editImageComponentWidget = null;
        }

        if (workspaceWidget != null) {
            workspaceWidget.clean();
            workspaceWidget = null;
        }

        // Clean text item list
        textComponentsList.getItems().clear();
        // Clean image item list
        imageComponentsList.getItems().clear();

        if (activeComponentListener != null) {
            activeComponentListener.clean();
            activeComponentListener = null;
        }
    }

    /**
     * The three steps reported here complete the eight set in loadTemplate. The frame and ribbon
     * panels are registered only when the template has entries for them. The icon and image panels
     * depend on flags in the template properties, and the text panel is always registered.
     */
    private void initToolsPanelWidget(WorkspaceWidget workspaceWidget, ProgressTask progressTask, Template currentTemplate) {
        editorToolsPanelWidget.clean();
        progressTask.next();
        // Frame Tool Pane
        List<Frame> frames = currentTemplate.getFrames();
        // With no frames, both the button and the pane are hidden and editFrameComponentWidget
        // stays null.
        if (!frames.isEmpty()) {
            editFrameComponentWidget = new EditFrameComponentWidget(workspaceWidget, framesPreviewPane, frames);
            editorToolsPanelWidget.addPanel(EditorToolsPanelWidget.KEY_FRAME, frameToolButton, frameToolPane);
            frameToolButton.setVisible(true);
        } else {
            frameToolButton.setVisible(false);
            frameToolPane.setVisible(false);
        }
        progressTask.next();

        // Ribbon Tool Pane
        List<Ribbon> ribbons = currentTemplate.getRibbons();
        if (!ribbons.isEmpty()) {
            editRibbonComponentWidget = new EditRibbonComponentWidget(workspaceWidget, ribbonsPreviewPane, ribbons);
            editorToolsPanelWidget.addPanel(EditorToolsPanelWidget.KEY_RIBBON, ribbonToolButton, ribbonToolPane);
            ribbonToolButton.setVisible(true);
        } else {
            ribbonToolButton.setVisible(false);
            ribbonToolPane.setVisible(false);
        }
        progressTask.next();

        // The icon widget is built even when the icon tool is disabled. The flag only decides
        // whether its panel is registered.
        editIconComponentWidget = new EditIconComponentWidget(workspaceWidget, iconsPreviewPane, iconService.getGridList());
        // Icon Tool Pane
        if (currentTemplate.getProperties().isIconToolEnable()) {
            editorToolsPanelWidget.addPanel(EditorToolsPanelWidget.KEY_ICON, iconToolButton, iconToolPane);
        }

        // Text Tool Pane
        editorToolsPanelWidget.addPanel(EditorToolsPanelWidget.KEY_TEXT, textToolButton, textToolPane);
        setTextLineButtonVisible(currentTemplate.getProperties().isTextLineEnable());

        // Image Tool Pane
        if (currentTemplate.getProperties().isImageToolEnable()) {
            editorToolsPanelWidget.addPanel(EditorToolsPanelWidget.KEY_IMAGE, imageToolButton, imageToolPane);
        }

        // Called only after every panel for this template has been registered.
        editorToolsPanelWidget.activateFirstPanel();
    }

    /**
     * Walks the text tool's layout. Every direct child of textToolPane must be a ScrollPane
     * holding an AnchorPane, and every node that is searched must have an id, or the cast or the
     * equals call throws. If no VBox holding an "addTextButton" is found, nothing changes.
     */
    private void setTextLineButtonVisible(boolean textLineButtonVisible) {
        textToolPane.getChildren().stream()
                .map(node -> (ScrollPane) node)
                .map(node -> (AnchorPane) node.getContent())
                .flatMap(node -> node.getChildren().stream())
                .filter(node -> node.getId().equals("VBox"))
                .map(node -> (VBox) node)
                .flatMap(node -> node.getChildren().stream())
                .filter(node -> node.getId().equals("addTextButton"))
                .map(node -> (Button) node)
                .findAny()
                .ifPresent(node -> {
                    node.setVisible(textLineButtonVisible);
                    // In a VBox an invisible node still takes up layout space, so the heights are
                    // also forced to 0 to collapse the gap. With the button shown, all three
                    // heights are 20.
                    node.setMinHeight(textLineButtonVisible ? 20 : 0);
                    node.setPrefHeight(textLineButtonVisible ? 20 : 0);
                    node.setMaxHeight(textLineButtonVisible ? 20 : 0);
                });
    }

    /******************************************************************************************************************
     * Print actions
     */
    public void print() {
        screensManager.displayPrintDialog(workspaceWidget);
    }

    /******************************************************************************************************************
     * Text actions
     */
    @FXML
    private void addTextComponent(ActionEvent actionEvent) {
        // The workspace creates the component first. It is then added to the text list and
        // selected there, with the text panel active.
        TextImageComponent newComponent = workspaceWidget.addTextComponent();
        editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_TEXT);
        editTextComponentWidget.addItem(newComponent);
        editTextComponentWidget.selectComponent(newComponent);
    }

    @FXML
    private void addRoundTextComponent(ActionEvent actionEvent) {
        RoundTextImageComponent newComponent = workspaceWidget.addRoundTextComponent();
        editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_TEXT);
        editTextComponentWidget.addItem(newComponent);
        editTextComponentWidget.selectComponent(newComponent);
    }

    @FXML
    private void selectTextComponentAction(MouseEvent event) {
        // A null key means nothing is selected in the list.
        String componentKey = editTextComponentWidget.getTextSelected();
        if (componentKey == null) {
            return;
        }

        workspaceWidget.selectComponent(componentKey);
        Component iComponent = workspaceWidget.getComponent(componentKey);

        // The text panel is activated only for text and round text components. A component of any
        // other type is just selected on the canvas.
        if (iComponent instanceof TextImageComponent) {
            editTextComponentWidget.setComponent((TextImageComponent) iComponent);
            editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_TEXT);
        }
        if (iComponent instanceof RoundTextImageComponent) {
            editTextComponentWidget.setComponent((RoundTextImageComponent) iComponent);
            editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_TEXT);
        }
    }

    @FXML
    private void removeTextComponent(ActionEvent actionEvent) {
        String componentKey = editTextComponentWidget.getTextSelected();
        if (componentKey == null) {
            return;
        }
        removeComponent(componentKey);
    }

    /******************************************************************************************************************
     * Image actions
     */
    @FXML
    private void addImageComponent(ActionEvent actionEvent) {
        // A null file means the chooser was closed without a choice. A path that no longer exists
        // is ignored in the same way.
        File imageFile = screensManager.displayImageChooserDialog();
        if (imageFile == null || !imageFile.exists()) {
            return;
        }

        // When the workspace returns an empty Optional, neither the list nor the panel changes.
        workspaceWidget.addImageComponent(imageFile).ifPresent(imageComponent -> {
            editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_IMAGE);
            editImageComponentWidget.addItem(imageComponent);
            editImageComponentWidget.selectComponent(imageComponent);
        });
    }

    @FXML
    private void selectImageComponentAction(MouseEvent event) {
        String componentKey = editImageComponentWidget.getImageSelected();
        if (componentKey == null) {
            return;
        }

        workspaceWidget.selectComponent(componentKey);
        Component iComponent = workspaceWidget.getComponent(componentKey);

        if (iComponent instanceof ImageComponent) {
            editorToolsPanelWidget.activatePanelAndEditors(EditorToolsPanelWidget.KEY_IMAGE);
        }
    }

    @FXML
    private void removeImageComponent(ActionEvent actionEvent) {
        String componentKey = editImageComponentWidget.getImageSelected();
        if (componentKey == null) {
            return;
        }
        removeComponent(componentKey);
    }

    /******************************************************************************************************************
     * Save actions
     */
    public void saveProject(ProgressTask progressTask, File file) {
        // saveProject and saveAsProject make the same call to the workspace.
        workspaceWidget.saveWorkspaceAsProject(progressTask, file);
    }

    public void saveAsProject(ProgressTask progressTask, File file) {
        workspaceWidget.saveWorkspaceAsProject(progressTask, file);
    }

    /******************************************************************************************************************
     * Helper methods
     */
    private void removeComponent(String componentKey) {
        // The component is fetched before it is removed, so its type is still at hand for the list
        // update. An unknown key changes nothing.
        Component iComponent = workspaceWidget.getComponent(componentKey);
        if (iComponent == null) {
            return;
        }
        workspaceWidget.removeComponent(componentKey);
        removeComponentItem(iComponent);
    }

    private void removeComponentItem(Component iComponent) {
        // Icon, ribbon and frame components have no list here, so they fall through without a
        // matching case.
        switch (iComponent.getType()) {
            case ROUND_TEXT:
            case TEXT:
                editTextComponentWidget.removeItem(iComponent);
                break;
            case IMAGE:
                editImageComponentWidget.removeItem(iComponent);
                break;
        }
    }

    /******************************************************************************************************************
     * Menu actions
     */
    @FXML
    private void showSelectTemplateWindowButton(ActionEvent actionEvent) {
        screensManager.switchScreen(ScreenConfiguration.SCREEN_MAIN_KEY);
    }

    @FXML
    public void showSelectProjectWindowButton(ActionEvent actionEvent) {
        // The session's sub-window key is set before the switch, so it is already in place when
        // the main screen is shown.
        Context.getSession().setSubWindow(TemplatesToolsPanelWidget.KEY_PROJECTS);
        screensManager.switchScreen(ScreenConfiguration.SCREEN_MAIN_KEY);
    }

    @FXML
    private void showContactDialog(ActionEvent actionEvent) {
        screensManager.displayContactDialog();
    }

    @FXML
    private void showPricingWebPage(ActionEvent actionEvent) {
        screensManager.displayPricingDialog();
    }

    @FXML
    private void showVideoPage(ActionEvent actionEvent) {
        screensManager.displayVideoDialog();
    }
}
