package belrorix.editor.workspace.project.load;

import belrorix.core.resources.ResourceLoader;
import belrorix.editor.context.Context;
import belrorix.editor.service.model.CategoryService;
import belrorix.editor.template.Category;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.project.WorkspaceProject;

import java.util.Properties;

/**
 * Restores the project's template from project.properties, using the category and template keys
 * that CanvasProjectPropertiesWriter stores.
 */
public class CanvasProjectPropertiesReader {

    private final CategoryService categoryService;

    public CanvasProjectPropertiesReader() {
        categoryService = Context.getCategoryService();
    }

    public void read(WorkspaceProject project, ResourceLoader resourceLoader) {
        restoreConfiguration(project, resourceLoader);
    }

    private void restoreConfiguration(WorkspaceProject project, ResourceLoader resourceLoader) {
        // Load properties
        Properties properties = resourceLoader.getProperties("project.properties");
        // These key names must match PROPERTY_CATEGORY_KEY and PROPERTY_TEMPLATE_KEY in the
        // writer, or saved projects stop loading.
        String categoryKey = (String) properties.get("category");
        String templateKey = (String) properties.get("template");

        // Get the category and template
        Category category = categoryService.get(categoryKey);
        // The template is looked up inside its category, so both keys are needed.
        Template template = category.getTemplate(templateKey);

        // Set template to project
        project.setTemplate(template);
    }
}
