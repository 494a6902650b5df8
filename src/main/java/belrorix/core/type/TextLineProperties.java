/*
 * Describes one line of text: its string, width, height and a list of CharLineProperties.
 */
package belrorix.core.type;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class TextLineProperties {
    private final String text;
    private final double width;
    private final double height;
    private final List<CharLineProperties> chars;

    public TextLineProperties() {
        this.width = 0d;
        this.height = 0d;
        this.text = "";
        this.chars = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so later changes to it show through getChars.
     */
    public TextLineProperties(String text, double width, double height, List<CharLineProperties> chars) {
        this.width = width;
        this.height = height;
        this.text = text;
        this.chars = chars;
    }
}
