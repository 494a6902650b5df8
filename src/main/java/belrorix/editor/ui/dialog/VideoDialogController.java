/*
 * Backs the video dialog's FXML. At load time it builds a media player for the configured video,
 * wraps it in a media control and makes that control the player pane's only child. Playback is not
 * started automatically. The control is stopped both when the close handler runs and when the
 * scene is released.
 */
package belrorix.editor.ui.dialog;

import belrorix.ScreenConfiguration;
import belrorix.editor.context.Context;
import belrorix.editor.ui.common.MediaControl;
import belrorix.editor.ui.screen.ControlledScreen;
import belrorix.editor.ui.screen.ScreensManager;
import belrorix.editor.workspace.ProgressTask;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;

public class VideoDialogController implements Initializable, ControlledScreen {

    @FXML
    private Button closeButton;

    @FXML
    private Pane playerPane;

    private Dialog dialog;

    private MediaControl mediaControl;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        MediaPlayer mediaPlayer = new MediaPlayer(getMedia());
        // Autoplay is off, so the video does not start as soon as the FXML loads.
        mediaPlayer.setAutoPlay(false);

        mediaControl = new MediaControl(mediaPlayer);

        playerPane.getChildren().clear();
        playerPane.getChildren().add(mediaControl);
    }

    private Media getMedia() {
        // The path is resolved through the context's resource object into the source string that
        // Media is built from.
        return new Media(Context.getResource().getVideoPath(ScreenConfiguration.VIDEO_PATH));
    }

    @Override
    public void setScreenParent(ScreensManager screensManager) {
    }

    @Override
    public void prepareScene(ProgressTask progressTask) {
    }

    @Override
    public void releaseScene() {
        mediaControl.stop();
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void close(ActionEvent actionEvent) {
        // Stops playback before closing so the video does not keep playing after the window is
        // gone.
        mediaControl.stop();
        this.dialog.close();
    }
}
