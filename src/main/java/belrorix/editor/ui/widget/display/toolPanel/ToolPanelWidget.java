package belrorix.editor.ui.widget.display.toolPanel;

import java.util.ArrayList;
import java.util.Collection;

import javafx.scene.Node;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.AnchorPane;

public class ToolPanelWidget {
	
	private final String key;
	private final ToggleButton button;
	private final AnchorPane panel;
	/**
	 * Edit nodes only accumulate here; nothing in this class ever removes one.
	 */
	private final Collection<Node> editNodes = new ArrayList<>();
	
	private boolean active;

	public ToolPanelWidget(String key, ToggleButton button, AnchorPane panel) {
		this.key = key;
		this.button = button;
		this.panel = panel;
	}

	public String getKey() {
		return key;
	}

	public ToggleButton getButton() {
		return button;
	}

	public AnchorPane getPanel() {
		return panel;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Tool Panel Widget could be in two states:
	 * 		- active: panel should display on interface
	 * 		- disable: panel should be invisible
	 */
	public void setActive(boolean active) {
		// The flag is stored before the panel is shown or hidden, so isActive already reports the
		// new state inside either branch.
		this.active = active;
		if (isActive())
			enablePanel();
		else
			disablePanel();
	}

	/**
	 * Selects the button and shows the panel
	 */
	private void enablePanel() {
		button.setSelected(true);
		panel.setVisible(true);
	}

	/**
	 * Deselects the button and hides the panel
	 */
	private void disablePanel() {
		button.setSelected(false);
		panel.setVisible(false);
	}

	/**
	 * Appends to the nodes already held rather than replacing them, so calling it twice keeps both
	 * sets under control.
	 */
	public void setEditNodes(Collection<Node> editNodes) {
		this.editNodes.addAll(editNodes);
	}

	/**
	 * The flag is inverted for setDisable: true enables every edit node, false disables them.
	 */
	public void setEditorsActive(boolean activePanel) {
		for (Node editNode : editNodes) {
			editNode.setDisable(!activePanel);
		}
	}
	
	public void setEditorsVisible(boolean visiblePanel) {
		for (Node editNode : editNodes) {
			editNode.setVisible(visiblePanel);
		}
	}
}
