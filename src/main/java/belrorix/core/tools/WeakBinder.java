/*
 * Records JavaFX listeners, one-way value copies and mouse-click handlers as they are installed,
 * so that unbindAll can detach them together and empty its maps. Listeners on observed values are
 * wrapped in WeakInvalidationListener, and hardRefs keeps the wrapped listeners and their targets
 * reachable until unbindAll clears it.
 */
package belrorix.core.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javafx.beans.InvalidationListener;
import javafx.beans.WeakInvalidationListener;
import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class WeakBinder {
    /**
     * Strong references that stop the weak listeners from being collected while this binder holds
     * them.
     */
    private final List<Object> hardRefs = new ArrayList<>();
    private final Map<ObservableValue<?>, WeakInvalidationListener> listeners = new HashMap<>();
    private final Map<EventHandler<? super MouseEvent>, Node> eventsHandlers = new HashMap<>();
    private final Map<Property, ChangeListener> changeListeners = new HashMap<>();

    public void unbindAll() {
        for (ObservableValue<?> observable : listeners.keySet())
            observable.removeListener(listeners.get(observable));
        for (Property property : changeListeners.keySet()) {
            property.removeListener(changeListeners.get(property));
            // unbind additionally drops any one-way JavaFX binding set on the property.
            property.unbind();
        }
        for (Entry<EventHandler<? super MouseEvent>, Node> entry : eventsHandlers.entrySet())
            entry.getValue().setOnMouseClicked(null);

        hardRefs.clear();
        listeners.clear();
        eventsHandlers.clear();
        changeListeners.clear();
    }

    public <T> void bind(Property<T> property, ObservableValue<? extends T> dest) {
        // Reading dest.getValue inside the listener revalidates dest, so later invalidations keep
        // firing.
        final InvalidationListener invalidationListener = observable -> property.setValue(dest.getValue());
        final WeakInvalidationListener weakInvalidationListener = new WeakInvalidationListener(invalidationListener);
        listeners.put(dest, weakInvalidationListener);
        dest.addListener(weakInvalidationListener);
        // Copies the current value once, since the listener only reacts to later invalidations.
        property.setValue(dest.getValue());

        hardRefs.add(dest);
        hardRefs.add(invalidationListener);
    }

    public <T> void bind(Property<T> property, ChangeListener<T> listener) {
        changeListeners.put(property, listener);
        property.addListener(listener);

        hardRefs.add(property);
        hardRefs.add(listener);
    }

    public void bindMouseClickedProperty(Node node, EventHandler<? super MouseEvent> eventHandler) {
        node.setOnMouseClicked(eventHandler);
        eventsHandlers.put(eventHandler, node);

        hardRefs.add(eventHandler);
        hardRefs.add(node);
    }
}
