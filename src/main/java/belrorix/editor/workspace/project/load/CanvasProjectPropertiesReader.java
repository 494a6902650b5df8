/*
 * Restores a project's template from the project.properties entry of a loaded resource. The
 * category key and the template key stored there are looked up through the category service, and
 * the resulting template is set on the project.
 */
package belrorix.editor.workspace.project.load;

import belrorix.core.resources.ResourceLoader;
import belrorix.editor.context.Context;
import belrorix.editor.service.model.CategoryService;
import belrorix.editor.template.Category;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.project.WorkspaceProject;
import belrorix.editor.workspace.project.save.CanvasProjectPropertiesWriter;

import java.util.Properties;

public class CanvasProjectPropertiesReader {

    private final CategoryService categoryService;

    public CanvasProjectPropertiesReader() {
        // The category service is taken from the Context when the reader is built, so the Context
        // must be set up before this constructor runs.
        categoryService = Context.getCategoryService();
    }

    public void read(WorkspaceProject project, ResourceLoader resourceLoader) {
        restoreConfiguration(project, resourceLoader);
    }

    private void restoreConfiguration(WorkspaceProject project, ResourceLoader resourceLoader) {
        // Load properties
        Properties properties = resourceLoader.getProperties(CanvasProjectPropertiesWriter.FILE_PROJECT_PROPERTIES);
        String categoryKey = (String) properties.get(CanvasProjectPropertiesWriter.PROPERTY_CATEGORY_KEY);
        String templateKey = (String) properties.get(CanvasProjectPropertiesWriter.PROPERTY_TEMPLATE_KEY);

        // Get the category and template
        Category category = categoryService.get(categoryKey);
        // A key missing from the file reads as null and is passed on to these lookups unchanged.
        Template template = category.getTemplate(templateKey);

        // Set template to project
        project.setTemplate(template);
    }
}
