package belrorix.core.type;

import lombok.Getter;

/**
 * Where the plate is placed on the printed page.
 */
@Getter
public enum Position {
    TOP_LEFT("TOP_LEFT"),
    CENTER("CENTER");

    private final String name;

    Position(String name) {
        this.name = name;
    }
}
