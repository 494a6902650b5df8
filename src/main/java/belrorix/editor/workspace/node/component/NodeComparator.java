/*
 * Comparator that orders JavaFX nodes by their ComponentType, so component nodes can be sorted
 * into a fixed order.
 */
package belrorix.editor.workspace.node.component;

import com.google.common.collect.Ordering;

import java.util.Comparator;

import javafx.scene.Node;

public class NodeComparator implements Comparator<Node> {
    @Override
    public int compare(final Node o1, final Node o2) {
        // ComponentType is an enum, so natural order is its declaration order. Any node that does
        // not implement ComponentNode makes the sort fail with a RuntimeException.
        if (o1 instanceof ComponentNode && o2 instanceof ComponentNode)
            return Ordering.natural().compare(((ComponentNode) o1).getTypeOrder(), ((ComponentNode) o2).getTypeOrder());

        else throw new RuntimeException("Can't sort that node type!");
    }
}
