/*
 * Immutable holder of a text string with a width and height; TextLineProperties keeps a list of
 * these.
 */
package belrorix.core.type;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class CharLineProperties {
    private final String textChar;
    private final double width;
    private final double height;
}
