/*
 * Ties a key and a name to a template's files, category, description, properties and marked flag.
 * It also collects frames and ribbons added after construction. A template can be built directly
 * or through TemplateBuilder, whose build passes every collected value to the constructor.
 * Templates compare by key so Category can sort them. getLabel derives a display label from the
 * category and template names the first time it is asked, unless a label was supplied.
 */
package belrorix.editor.template;

import belrorix.editor.context.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Template implements Entity, Comparable<Template> {

    private final String key;

    private final String name;

    private final File file;

    private final File previewFile;

    /**
     * Reference to the owning category; getLabel reads its name, so it must be non-null when no
     * label was supplied.
     */
    private final Category category;

    private final String description;

    private final Properties properties;

    private final boolean marked;

    /**
     * Empty at construction and filled through addFrame or the live list that getFrames returns.
     */
    private final List<Frame> frames = new ArrayList<>();

    private final List<Ribbon> ribbons = new ArrayList<>();

    // orders by the leading number of names such as "10x20"
    public static final Comparator<Template> CATEGORY_ORDER = Comparator.comparingInt(item -> Integer.valueOf(item.getName().split("x")[0]));

    /**
     * Not final: it starts as the value passed in and, if that is null, getLabel fills it once and
     * keeps it.
     */
    private String label;

    public void addFrame(Frame frame) {
        getFrames().add(frame);
    }

    public void addRibbon(Ribbon ribbon) {
        getRibbons().add(ribbon);
    }

    public String getLabel() {
        // Computed on the first call and cached; a non-null label from the builder skips this step
        // entirely.
        if (label == null) {
            // For example, category "Cards" with name "10x20" gives "Cards (10x20)", while an
            // empty category name gives just "10x20". Either string is then passed through
            // Context.translateSubtext.
            if (getCategory().getName().isEmpty())
                label = Context.translateSubtext(getName());
            else
                label = Context.translateSubtext(getCategory().getName() + " (" + getName() + ')');
        }
        return label;
    }


    // ***** Interface Overrides *****

    @Override
    public int compareTo(Template template) {
        // String key ordering, used by Category.sortTemplates; CATEGORY_ORDER is a separate
        // comparator based on the name.
        return key.compareTo(template.getKey());
    }

    // ***** Builder *****

    public static TemplateBuilder builder() {
        return new TemplateBuilder();
    }

    // ***** Getters *****

    @Override
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public File getPreviewFile() {
        return previewFile;
    }

    public Category getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public Properties getProperties() {
        return properties;
    }

    public boolean isMarked() {
        return marked;
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public List<Ribbon> getRibbons() {
        return ribbons;
    }

    // ***** Constructors *****

    public Template(String key, String name, File file, File previewFile, Category category, String description,
            Properties properties, boolean marked, String label) {
        this.key = key;
        this.name = name;
        this.file = file;
        this.previewFile = previewFile;
        this.category = category;
        this.description = description;
        this.properties = properties;
        this.marked = marked;
        this.label = label;
    }

    /**
     * Collects values through chained calls; anything left unset reaches the constructor as null,
     * or as false for marked.
     */
    public static class TemplateBuilder {
        private String key;

        private String name;

        private File file;

        private File previewFile;

        private Category category;

        private String description;

        private Properties properties;

        private boolean marked;

        private String label;

        /**
         * Package-private, so code outside the package obtains a builder through
         * Template.builder().
         */
        TemplateBuilder() {}

        public TemplateBuilder key(String key) {
            this.key = key;
            return this;
        }

        public TemplateBuilder name(String name) {
            this.name = name;
            return this;
        }

        public TemplateBuilder file(File file) {
            this.file = file;
            return this;
        }

        public TemplateBuilder previewFile(File previewFile) {
            this.previewFile = previewFile;
            return this;
        }

        public TemplateBuilder category(Category category) {
            this.category = category;
            return this;
        }

        public TemplateBuilder description(String description) {
            this.description = description;
            return this;
        }

        public TemplateBuilder properties(Properties properties) {
            this.properties = properties;
            return this;
        }

        public TemplateBuilder marked(boolean marked) {
            this.marked = marked;
            return this;
        }

        public TemplateBuilder label(String label) {
            this.label = label;
            return this;
        }

        public Template build() {
            // No value is checked here; each field reaches the constructor exactly as collected.
            return new Template(key, name, file, previewFile, category, description, properties, marked, label);
        }

        @Override
        public String toString() {
            // Debug text listing every collected field in declaration order.
            return "Template.TemplateBuilder(key=" + this.key + ", name=" + this.name + ", file=" + this.file + ", previewFile=" + this.previewFile + ", category=" + this.category + ", description=" + this.description + ", properties=" + this.properties + ", marked=" + this.marked + ", label=" + this.label + ")";
        }
    }

}
