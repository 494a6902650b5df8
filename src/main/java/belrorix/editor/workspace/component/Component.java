/*
 * Contract shared by every editor component: naming and labels, the JavaFX nodes and tool nodes it
 * places on the workspace, its configuration, sizing through fit and resize, keeping offsets
 * within the page, activation, delete and select listeners, refresh and release. Extending
 * Drawable lets each component also paint itself onto an AWT canvas.
 */
package belrorix.editor.workspace.component;

import belrorix.core.type.Drawable;
import belrorix.core.type.Position2D;
import belrorix.core.type.Resize2D;
import belrorix.core.type.Size2D;
import belrorix.editor.workspace.configuration.ComponentConfiguration;
import belrorix.editor.workspace.configuration.Configuration;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;

public interface Component extends Drawable {

    String getName();

    void setLabel(String label);

    String getLabel();

    List<Node> getNodes();

    List<Node> getTools();

    <T extends Configuration> T getConfiguration();

    ComponentConfiguration getComponentConfiguration();

    void fit(Resize2D fitRatio);

    Resize2D resize(Size2D size);

    Position2D validateOffset(Position2D offset, Position2D pageOffset, Size2D pageScaledSize);

    void setActive(boolean value);

    ComponentType getType();

    double getWidth();

    double getHeight();

    void addOnDeleteComponentListener(ChangeListener<? super Component> listener);

    void addOnSelectComponentListener(EventHandler<ActionEvent> listener);

    void release();

    boolean requireAxis();

    void refreshComponent();

}
