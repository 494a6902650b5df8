package belrorix.core.type;

/**
 * Direction in which round text runs.
 */
public enum RoundTextDirection {
    CLOCKWISE,
    ANTICLOCKWISE,
}
