/*
 * Wraps one double value with a Lombok getter and toString but no setter.
 */
package belrorix.core.type;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class Angle {
    private double value;
}
