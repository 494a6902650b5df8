/*
 * Keeps a row of toggle buttons in a pane, each tied to an anchor pane and a set of edit nodes,
 * and shows one panel at a time. addPanel puts the button in the box, wraps it in a
 * ToolPanelWidget and makes pressing it call activatePanel with its key. activatePanel and
 * activatePanelAndEditors walk every registered panel, show only the one whose key matches and its
 * edit nodes, and differ only in whether those nodes are enabled. The chosen key is held in a
 * string property that outside listeners can follow.
 */
package belrorix.editor.ui.widget.display.toolPanel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class ToolsPanelWidget {

    private final Pane box;
    private final StringProperty currentPanel = new SimpleStringProperty();
    /**
     * Insertion order is kept, so activateFirstPanel picks the first panel added. Adding a key
     * twice replaces the map entry, but the earlier button stays in the box.
     */
    private Map<String, ToolPanelWidget> panels = new LinkedHashMap<>();

    public ToolsPanelWidget(Pane box) {
        this.box = box;
        clean();
    }
    
    /**
     * currentPanel keeps its last key here, so a later refreshCurrentPanel shows that panel again
     * only if a panel with the same key is added back.
     */
    public void clean() {
        box.getChildren().clear();
        panels.clear();
        panels = new LinkedHashMap<>();
    }

    public void refreshCurrentPanel() {
        // Before any activation the key is null; equals(null) is false for every panel, so all
        // panels are hidden.
        activatePanel(currentPanel.get());
    }

    public void activatePanel(String key) {
        // Listeners added through setCurrentPanelListener run here, before the loop updates the
        // panels, and only when the key differs from the stored one.
        currentPanel.setValue(key);

        for (ToolPanelWidget toolPanel : panels.values()) {
            boolean isActivePanel = toolPanel.getKey().equals(key);
            toolPanel.setActive(isActivePanel);
            toolPanel.setEditorsVisible(isActivePanel);
            // Every panel's edit nodes are disabled, the active one included: its editors are
            // shown but greyed out.
            toolPanel.setEditorsActive(false);
        }
    }
    
    public void activatePanelAndEditors(String key) {
        currentPanel.setValue(key);

        for (ToolPanelWidget toolPanel : panels.values()) {
            boolean isActivePanel = toolPanel.getKey().equals(key);
            toolPanel.setActive(isActivePanel);
            toolPanel.setEditorsVisible(isActivePanel);
            // Here only the active panel's edit nodes are enabled; all the others are hidden and
            // disabled.
            toolPanel.setEditorsActive(isActivePanel);
        }
    }

    public void activateFirstPanel() {
        Set<String> keys = panels.keySet();
        if (keys.isEmpty()) {
            return;
        }

        String firstPanelKey = keys.iterator()
                .next();
        activatePanel(firstPanelKey);
    }

    /**
     * editNodes may be empty; buttons appear in the box in the order addPanel is called.
     */
    public void addPanel(String key, ToggleButton button, AnchorPane panel, Node... editNodes) {
        box.getChildren()
                .add(button);

        ToolPanelWidget toolPanel = new ToolPanelWidget(key, button, panel);
        toolPanel.setEditNodes(Arrays.asList(editNodes));
        panels.put(key, toolPanel);

        // A button press goes through activatePanel, so the chosen panel's editors stay disabled
        // until activatePanelAndEditors is called.
        button.setOnAction(event -> activatePanel(key));
    }

    public void setCurrentPanelListener(ChangeListener<? super String> listener) {
        currentPanel.addListener(listener);
    }
}
