package belrorix.core.type;

/**
 * Orientation of the printed page.
 */
public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
