/*
 * Checks that buildAwtFont turns the style chosen with setFontStyle into the AWT style flag.
 */
package belrorix.editor.workspace.component.textImage;

import java.awt.Font;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TextConfigurationTest {

    @Test
    void awtFontKeepsTheChosenStyle() {
        final TextConfiguration configuration = new TextConfiguration();
        configuration.setFontStyle("bold");
        assertEquals(Font.BOLD, configuration.buildAwtFont(30).getStyle());
        // The second style replaces the first: a kept bold would give 3, not Font.ITALIC's 2.
        configuration.setFontStyle("italic");
        assertEquals(Font.ITALIC, configuration.buildAwtFont(30).getStyle());
    }
}
