/*
 * Shows the ribbons as a one-column image grid with the empty cell first, sorted by order, and
 * applies the chosen ribbon to the workspace. Choosing a cell looks up the ribbon by key in
 * ribbonComponent; a listener attached through WeakBinder sets it on the workspace, or removes the
 * previous ribbon by key when the property becomes null. clean detaches and nulls everything.
 */
package belrorix.editor.ui.widget.editor;

import belrorix.core.tools.WeakBinder;
import belrorix.editor.service.model.ServiceUtil;
import belrorix.editor.template.Ribbon;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.ui.widget.display.gridWidget.GridCell;
import belrorix.editor.ui.widget.display.gridWidget.ImageGridWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.layout.AnchorPane;

public class EditRibbonComponentWidget {

    private final ComponentWidgetUtil util = new ComponentWidgetUtil();
    private AnchorPane ribbonsPreviewPane;
    private List<Ribbon> ribbons = new ArrayList<>();
    private Property<Ribbon> ribbonComponent = new SimpleObjectProperty<>();

    private ImageGridWidget gridWidget;
    private WeakBinder binder = new WeakBinder();

    public EditRibbonComponentWidget(WorkspaceWidget workspaceWidget, AnchorPane ribbonPreviewPane, List<Ribbon> ribbons) {
        this.ribbonsPreviewPane = ribbonPreviewPane;
        init(workspaceWidget, ribbons);
    }

    private void init(WorkspaceWidget workspaceWidget, Collection<Ribbon> ribbons) {
        // The listener is attached before the grid is built, so a selection made while the grid is
        // set up already reaches the workspace.
        binder.bind(ribbonComponent, (observable, oldRibbon, newRibbon) -> {
            if ((newRibbon == null) && (oldRibbon != null)) {
                workspaceWidget.removeComponent(oldRibbon.getKey());
            }
            else if (newRibbon != null) {
                workspaceWidget.setRibbonComponent(newRibbon);
            }
        });
        
        // Copies the caller's ribbons; the sort below changes only this copy.
        this.ribbons.clear();
        this.ribbons.addAll(ribbons);

        // sortRibbons sorts this.ribbons in place and returns the same list, so lookups by key in
        // setRibbonComponent see the sorted order too.
        List<Ribbon> sortedRibbons = sortRibbons(this.ribbons);
        
        Collection<GridCell> gridWidgetCells = new ArrayList<>();
        util.buildEmptyItem()
        .ifPresent(gridWidgetCells::add);
        // Ribbons with orders 3, 1, 2 appear under the empty cell as 1, 2, 3.
        gridWidgetCells.addAll(util.buildItems(sortedRibbons));
        
        gridWidget = new ImageGridWidget(ribbonsPreviewPane);
        gridWidget.setColumnsNumber(1);
        gridWidget.setOnSelectedCellChange((value, oldValue, newValue) -> setRibbonComponent(newValue));
        gridWidget.displayItems(gridWidgetCells);
    }

    private List<Ribbon> sortRibbons(List<Ribbon> ribbons) {
        // List.sort is stable, so ribbons with equal order keep their input order.
        ribbons.sort(Comparator.comparingInt(Ribbon::getOrder));
        return ribbons;
    }

    private void setRibbonComponent(String componentName) {
        Ribbon ribbon = ServiceUtil.get(this.ribbons, componentName);
        // Going from one ribbon to another only sets the new one; only a change to null removes
        // the old ribbon from the workspace.
        ribbonComponent.setValue(ribbon);
    }

    public void clean() {
        // Unbinding comes before nulling the property so the workspace listener is detached first;
        // after clean the instance cannot be used again.
        binder.unbindAll();
        binder = null;
        ribbonComponent = null;
        gridWidget.clean();
        gridWidget = null;
        ribbonsPreviewPane.getChildren()
                .clear();
        ribbonsPreviewPane = null;
        ribbons.clear();
        ribbons = null;
    }

}
