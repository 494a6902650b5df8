/*
 * Fills a ListView with category header rows and template rows from the category service, and
 * turns mouse clicks on it into two observable template properties. A single click on a template
 * row sets selectedTemplate and shows that template's preview; a double click sets chosenTemplate
 * instead; a click on a category header clears selectedTemplate and previews the category's file.
 * Listeners registered through the two setOn methods react to these changes, and reset clears both
 * properties, the preview and the list selection.
 */
package belrorix.editor.ui.screen.main;

import belrorix.editor.context.Context;
import belrorix.editor.service.model.CategoryService;
import belrorix.editor.template.Category;
import belrorix.editor.template.File;
import belrorix.editor.template.Template;
import belrorix.editor.ui.common.CategoryViewItem;
import belrorix.editor.ui.common.ImagePreviewWidget;
import belrorix.editor.ui.common.TemplateListCell;
import belrorix.editor.ui.common.TemplateViewItem;
import belrorix.editor.ui.common.ViewItem;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

/**
 * A widget which present categories and their templates.
 */
public class CategoryTemplatesWidget {

    private final ListView<ViewItem> templateList;
    private final ImagePreviewWidget imagePreviewWidget;

    /**
     * Set on a single click; null when nothing or a category header is selected.
     */
    private final ObjectProperty<Template> selectedTemplate = new SimpleObjectProperty<>();
    /**
     * Set on a double click; reset puts it back to null so that choosing the same template again
     * is still reported as a change.
     */
    private final ObjectProperty<Template> chosenTemplate = new SimpleObjectProperty<>();

    private final CategoryService categoryService;

    public CategoryTemplatesWidget(final ListView<ViewItem> templateList,
                                   final AnchorPane previewParentPanel) {

        this.categoryService = Context.getCategoryService();
        this.templateList = templateList;
        // preview panel
        this.imagePreviewWidget = new ImagePreviewWidget(previewParentPanel);

        // One cell type draws both header rows and template rows.
        this.templateList.setCellFactory(list -> new TemplateListCell());

        // init handlers for click etc
        initEvents();
        // load templates
        initTemplateCategoriesList(getCategories());
    }

    public void setOnSelectedTemplateChange(final ChangeListener<? super Template> listener) {
        this.selectedTemplate.addListener(listener);
    }

    public void setOnChooseTemplateChange(final ChangeListener<? super Template> listener) {
        this.chosenTemplate.addListener(listener);
    }

    private void initEvents() {
        // Clicking while no row is selected clears selectedTemplate and shows no preview.
        templateList.addEventFilter(MouseEvent.MOUSE_CLICKED, actionEvent -> {
            final ViewItem selectedItem = getSelectedTemplateListItem();
            if (selectedItem == null) {
                selectedTemplate.setValue(null);
                return;
            }

            final String selectedItemKey = selectedItem.getKey();
            if (selectedItem instanceof TemplateViewItem) {
                final TemplateViewItem templateItem = (TemplateViewItem) selectedItem;
                final String categoryKey = templateItem.getCategoryKey();
                // Template rows carry their category key, so the template is looked up inside that
                // category by its own key.
                final Category category = categoryService.get(categoryKey);
                final Template template = category.getTemplate(selectedItemKey);
                // double click chooses the template, single click only selects it
                if (actionEvent.getClickCount() > 1) {
                    chosenTemplate.setValue(template);
                } else {
                    selectedTemplate.setValue(template);
                    // The preview is updated only on a single click, not when a template is
                    // chosen.
                    displayPreview(template.getPreviewFile());
                }

            } else if (selectedItem instanceof CategoryViewItem) {
                // For a header row the item key is the category key itself.
                final Category category = categoryService.get(selectedItemKey);
                selectedTemplate.setValue(null);
                displayPreview(category.getFile());
            }
        });
    }

    /**
     * Displays items in list.
     */
    private void initTemplateCategoriesList(final Collection<Category> categories) {
        // A null collection leaves the list's current items untouched.
        if (categories == null) {
            return;
        }
        templateList.setItems(createCategoryItems(categories));
    }

    private ViewItem getSelectedTemplateListItem() {
        return templateList.getSelectionModel().getSelectedItem();
    }

    /**
     * Creates the list items for the categories and their templates.
     */
    private ObservableList<ViewItem> createCategoryItems(final Collection<Category> categories) {
        final ObservableList<ViewItem> items = FXCollections.observableArrayList();
        if (categories == null || categories.isEmpty()) {
            return items;
        }

        // Each category is laid out one of three ways, checked in this order: an empty name adds
        // its templates as top-level rows without a label; exactly one template adds a single row
        // labelled "Category - Template"; otherwise a header row is followed by the templates
        // sorted with Template.CATEGORY_ORDER and indented. For example, category Signs with
        // templates A and B gives the rows "Signs", "  - A", "  - B", while a named category with
        // no templates gives only its header.
        for (final Category category : categories) {
            final List<Template> categoryTemplates = category.getTemplates();
            final int categoryTemplatesNumber = categoryTemplates.size();
            // when name is empty show all templates in a flat list
            if (category.getName().isEmpty()) {
                for (final Template template : categoryTemplates) {
                    final ViewItem item = new TemplateViewItem(category.getKey(),
                            template.getKey(),
                            Context.translateSubtext(template.getName()),
                            template.isMarked());
                    items.add(item);
                }
            } else if (categoryTemplatesNumber == 1) { // one template => show category label
                final Template template = categoryTemplates.get(0);
                final ViewItem item = new TemplateViewItem(category.getKey(),
                        template.getKey(),
                        Context.translateSubtext(category.getName()) + " - " + Context.translateSubtext(template.getName()),
                        template.isMarked());
                items.add(item);
            } else {
                // category header
                items.add(new CategoryViewItem(category.getKey(),
                        Context.translateSubtext(category.getName())));
                // templates
                categoryTemplates.sort(Template.CATEGORY_ORDER);
                for (final Template template : categoryTemplates) {
                    final ViewItem item = new TemplateViewItem(category.getKey(),
                            template.getKey(),
                            "  - " + Context.translateSubtext(template.getName()),
                            template.isMarked());
                    items.add(item);
                }
            }
        }
        return items;
    }

    private List<Category> getCategories() {
        return categoryService.list();
    }

    private void displayPreview(final File file) {
        getImage(file).ifPresent(imagePreviewWidget::display);
    }

    /**
     * With a null file or no image, displayPreview leaves the current preview on screen.
     */
    private Optional<Image> getImage(final File file) {
        if (file == null) {
            return Optional.empty();
        }
        return Context.getResource().getJavaFxImage(file.getThumbnailPath());
    }

    public void reset() {
        chosenTemplate.setValue(null);
        selectedTemplate.setValue(null);
        imagePreviewWidget.clear();
        // Index -1 clears the list selection, so the next click starts from nothing selected.
        templateList.getSelectionModel().select(-1);
    }
}
