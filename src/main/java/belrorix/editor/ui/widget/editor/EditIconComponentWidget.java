/*
 * Shows a ready-made set of icon cells in an image grid and adds the chosen icon to the workspace.
 * Unlike the frame and ribbon editors, every selection adds a component and nothing is removed.
 */
package belrorix.editor.ui.widget.editor;

import belrorix.editor.context.Context;
import belrorix.editor.template.Icon;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.ui.widget.display.gridWidget.GridCell;
import belrorix.editor.ui.widget.display.gridWidget.ImageGridWidget;

import java.util.Collection;

import javafx.scene.layout.AnchorPane;

public class EditIconComponentWidget {

    private ImageGridWidget gridWidget;

    public EditIconComponentWidget(WorkspaceWidget workspaceWidget, AnchorPane iconsPreviewPane, Collection<GridCell> list) {
        init(workspaceWidget, iconsPreviewPane, list);
    }

    private void init(WorkspaceWidget workspaceWidget, AnchorPane iconsPreviewPane, Collection<GridCell> icons) {
        gridWidget = new ImageGridWidget(iconsPreviewPane);
        gridWidget.setOnSelectedCellListener(event -> {
            // The event source is taken as the icon key; getIcon yields null for an unknown icon
            // or one without a file, and that value goes to addIconComponent as is.
            Icon icon = getIcon((String) event.getSource());
            workspaceWidget.addIconComponent(icon);
        });
        gridWidget.displayItems(icons);
    }

    private Icon getIcon(String componentName) {
        Icon icon = Context.getIconService()
                .get(componentName);
        if ((icon != null) && (icon.getFile() != null)) {
            return icon;
        }
        return null;
    }

    public void clean() {
        // Only the grid is released; the pane's children are left as they are.
        gridWidget.clean();
        gridWidget = null;
    }
}
