/*
 * Checks that buildAwtFont turns the style chosen with setFontStyle into the AWT style flag, at
 * size 30.
 */
package belrorix.editor.workspace.component.roundTextImage;

import java.awt.Font;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RoundTextConfigurationTest {

    @Test
    void awtFontKeepsTheChosenStyle() {
        final RoundTextConfiguration configuration = new RoundTextConfiguration();
        configuration.setFontStyle("bold");
        assertEquals(Font.BOLD, configuration.buildAwtFont(30).getStyle());
        // Italic set after bold must replace it: Font.ITALIC is 2, while bold kept alongside would
        // give 3.
        configuration.setFontStyle("italic");
        assertEquals(Font.ITALIC, configuration.buildAwtFont(30).getStyle());
    }
}
