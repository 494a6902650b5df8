/*
 * Groups templates under a key, a name and a file. Its templates can be looked up by key and
 * sorted by key. Categories themselves order by key, which CategoryService uses for sorting.
 */
package belrorix.editor.template;

import belrorix.editor.service.model.ServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Category implements Entity, Comparable<Category> {

    private final List<Template> templates = new ArrayList<>();

    private String key;

    private String name;

    private File file;


    // ***** Actions *****

    public void addTemplate(Template template) {
        getTemplates().add(template);
    }

    public Template getTemplate(String key) {
        // Returns the first template whose key matches, or null when none does.
        return ServiceUtil.get(getTemplates(), key);
    }

    public void sortTemplates() {
        Collections.sort(templates);
    }


    // ***** Interface Overrides *****

    @Override
    public int compareTo(Category category) {
        // Plain String ordering, so case matters: "B" sorts before "a".
        return key.compareTo(category.getKey());
    }


    // ***** Getters *****

    public List<Template> getTemplates() {
        // The live list; addTemplate and sortTemplates both act on it directly.
        return templates;
    }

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


    // ***** Constructors *****

    public Category(String key, String name, File file) {
        this.key = key;
        this.name = name;
        this.file = file;
    }
}
