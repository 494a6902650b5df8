/*
 * Shows the available frames as a one-column image grid with the empty cell first, and applies the
 * chosen frame to the workspace. Choosing a cell looks up the frame by the cell's key and stores
 * it in frameComponent; a listener attached through WeakBinder then sets that frame on the
 * workspace, or removes the previous frame by its key when the property becomes null. clean
 * detaches and nulls everything, so the instance cannot be used again.
 */
package belrorix.editor.ui.widget.editor;

import belrorix.core.tools.WeakBinder;
import belrorix.editor.service.model.ServiceUtil;
import belrorix.editor.template.Frame;
import belrorix.editor.ui.screen.editor.WorkspaceWidget;
import belrorix.editor.ui.widget.display.gridWidget.GridCell;
import belrorix.editor.ui.widget.display.gridWidget.ImageGridWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.layout.AnchorPane;

public class EditFrameComponentWidget {

    private final ComponentWidgetUtil util = new ComponentWidgetUtil();
    private AnchorPane framesPreviewPane;

    private ObjectProperty<Frame> frameComponent = new SimpleObjectProperty<>();
    /**
     * Holds its own copy of the frames; clean clears this copy, not the caller's list.
     */
    private List<Frame> frames = new ArrayList<>();
    private ImageGridWidget gridWidget;
    private WeakBinder binder = new WeakBinder();

    public EditFrameComponentWidget(WorkspaceWidget workspaceWidget, AnchorPane framesPreviewPane, List<Frame> frames) {
        this.framesPreviewPane = framesPreviewPane;
        initFrameEditor(workspaceWidget, frames);
    }

    private void initFrameEditor(WorkspaceWidget workspaceWidget, List<Frame> frames) {
        this.frames.clear();
        this.frames.addAll(frames);
        
        Collection<GridCell> gridWidgetCells = new ArrayList<>();
        util.buildEmptyItem()
        .ifPresent(gridWidgetCells::add);
        // Frames follow the empty cell in the order of the given list.
        gridWidgetCells.addAll(util.buildItems(this.frames));
        
        gridWidget = new ImageGridWidget(framesPreviewPane);
        gridWidget.setColumnsNumber(1);
        // newValue is the key of the newly selected cell and is used to look up the frame.
        gridWidget.setOnSelectedCellChange((value, oldValue, newValue) -> this.setFrameComponent(newValue));
        gridWidget.displayItems(gridWidgetCells);
        
        // Going from one frame to another calls setFrameComponent with the new one without
        // removing the old; going from a frame to null removes the old one by key.
        binder.bind(frameComponent, (observable, oldFrame, newFrame) -> {
            if ((newFrame == null) && (oldFrame != null)) {
                workspaceWidget.removeComponent(oldFrame.getKey());
            }
            else if (newFrame != null) {
                workspaceWidget.setFrameComponent(newFrame);
            }
        });
    }

    private void setFrameComponent(String componentName) {
        frameComponent.setValue(ServiceUtil.get(frames, componentName));
    }

    /**
     * The binder is unbound before frameComponent is nulled, so the workspace listener is detached
     * first; afterwards each field the methods use is null.
     */
    public void clean() {
        binder.unbindAll();
        binder = null;
        frameComponent = null;
        gridWidget.clean();
        gridWidget = null;
        framesPreviewPane.getChildren()
                .clear();
        framesPreviewPane = null;
        frames.clear();
        frames = null;
    }
}
