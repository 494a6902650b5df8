/*
 * Mutable holder for the editor's current selections and a marked flag, with plain getters and
 * setters and no checks. Context hands out one shared instance, created on first request, so a
 * value set in one place is seen everywhere. New objects start with null fields and marked false.
 */
package belrorix.editor.context;

import belrorix.editor.template.Template;

public class Session {

    private Template selectedTemplate;

    private boolean marked;

    private String selectedTemplateFile;

    private String selectedProjectFile;

    private String subWindow;

    public Template getSelectedTemplate() {
        return selectedTemplate;
    }

    public boolean isMarked() {
        return marked;
    }

    public String getSelectedTemplateFile() {
        return selectedTemplateFile;
    }

    public String getSelectedProjectFile() {
        return selectedProjectFile;
    }

    public String getSubWindow() {
        return subWindow;
    }

    public void setSelectedTemplate(Template selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setSelectedTemplateFile(String selectedTemplateFile) {
        this.selectedTemplateFile = selectedTemplateFile;
    }

    public void setSelectedProjectFile(String selectedProjectFile) {
        this.selectedProjectFile = selectedProjectFile;
    }

    public void setSubWindow(String subWindow) {
        this.subWindow = subWindow;
    }
}
