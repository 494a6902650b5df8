/*
 * Contract that ScreenView expects from FXML controllers: receive the manager, prepare with a
 * progress task, and release when the screen is left.
 */
package belrorix.editor.ui.screen;

import belrorix.editor.workspace.ProgressTask;

public interface ControlledScreen {
 
    void setScreenParent(ScreensManager screenParent);

    void prepareScene(final ProgressTask loader);
    void releaseScene();
    
}
