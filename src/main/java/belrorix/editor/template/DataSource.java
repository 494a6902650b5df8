/*
 * Static lists of categories, frames, ribbons and icons, shared program-wide, which any code can
 * read and change directly.
 */
package belrorix.editor.template;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DataSource {

    public static final List<Category> categories = new ArrayList<>();

    public static final List<Frame> frames = new ArrayList<>();

    public static final List<Ribbon> ribbons = new ArrayList<>();

    public static final List<Icon> icons = new LinkedList<>();

}
