/*
 * Kinds of workspace element, each with a numeric code and a name string equal to the constant's
 * own name.
 */
package belrorix.editor.workspace.component;

public enum ComponentType {

    PAGE(50, "PAGE"),
    BORDER(75, "BORDER"),

    FRAME(150, "FRAME"),

    BORDER_RIBBON(125, "BORDER_RIBBON"),
    RIBBON(250, "RIBBON"),

    BORDER_ICON(325, "BORDER_ICON"),
    ICON(350, "ICON"),

    BORDER_IMAGE(425, "BORDER_IMAGE"),
    IMAGE(450, "IMAGE"),

    BORDER_TEXT(525, "BORDER_TEXT"),
    TEXT(550, "TEXT"),

    ROUND_TEXT(560, "ROUND_TEXT"),

    TOOL(1000, "TOOL"),
    PIVOT_TOOL(1020, "PIVOT_TOOL"),
    DELETE_TOOL(1030, "DELETE_TOOL"),

    RESIZE_VERTICAL_TOOL(1045, "RESIZE_VERTICAL_TOOL"),

    RESIZE_TOOL(1050, "RESIZE_TOOL"),
    TEXT_TOOL(1050, "TEXT_TOOL"),

    ROUND_TEXT_DIRECTION_TOOL(1060, "ROUND_TEXT_DIRECTION_TOOL"),
    ANGLE_START_TOOL(1070, "ANGLE_START_TOOL"),
    ANGLE_STEP_TOOL(1080, "ANGLE_STEP_TOOL"),
    FONT_SIZE_TEXT_TOOL(1090, "FONT_SIZE_TEXT_TOOL"),

    AXIS_TOOL(1100, "AXIS_TOOL");

    /**
     * Codes are not unique (RESIZE_TOOL and TEXT_TOOL are both 1050) and do not follow declaration
     * order (BORDER_RIBBON 125 comes after FRAME 150). All tool kinds are 1000 or above.
     */
    private final int type;
    private final String name;

    ComponentType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

}
