/*
 * Keeps an in-memory list of categories, seeded from a collection at construction. It finds
 * categories by key through ServiceUtil, ignores null additions and sorts both levels of the
 * category tree.
 */
package belrorix.editor.service.model;

import belrorix.editor.template.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CategoryService {

    private final List<Category> categories = new ArrayList<>();


    // ***** Constructors *****

    public CategoryService(Collection<Category> categories) {
        // Copies the elements into the service's own list, so adding to or removing from the
        // passed collection later doesn't change it.
        this.categories.addAll(categories);
    }


    // ***** Actions *****

    public List<Category> list() {
        // Returns the backing list itself, so a caller's changes alter what the service holds.
        return categories;
    }

    public Category get(String key) {
        return ServiceUtil.get(list(), key);
    }


    // ***** Methods *****

    public void add(Category category) {
        if (category != null)
            categories.add(category);
    }

    public boolean hasCategories() {
        return !categories.isEmpty();
    }

    public void sortModelsTree() {
        // Categories order by key through Category.compareTo, then each category's templates are
        // sorted by their own keys.
        Collections.sort(categories);
        for (Category category : categories)
            category.sortTemplates();
    }

    public void clear() {
        categories.clear();
    }

}
