/*
 * Runs one of two callbacks depending on whether an Optional holds a value, passing the value to
 * the first.
 */
package belrorix.core.utils;

import belrorix.core.interfaces.Action;

import java.util.Optional;
import java.util.function.Consumer;

public final class OptionalUtil {

    private OptionalUtil() {
    }

    public static <T> void decide(Optional<T> value, Consumer<T> present, Action notPresent) {
        if (value.isPresent()) {
            present.accept(value.get());
        } else {
            notPresent.doAction();
        }
    }
}
