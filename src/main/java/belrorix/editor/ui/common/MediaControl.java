/*
 * Puts a JavaFX MediaView for the given player in the centre of a BorderPane and a single button
 * below it that toggles playback; stop halts the player from outside.
 */
package belrorix.editor.ui.common;

import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

/**
 * The player's view with a play/pause button below it.
 */
public class MediaControl extends BorderPane {

    private final MediaPlayer mediaPlayer;

    public MediaControl(final MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        setCenter(new MediaView(mediaPlayer));

        final Button playButton = new Button(">");
        playButton.setOnAction(event -> {
            // Any status other than PLAYING, such as READY, PAUSED or STOPPED, starts playback;
            // the label then shows what the next press will do.
            if (mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING) {
                mediaPlayer.pause();
                playButton.setText(">");
            } else {
                mediaPlayer.play();
                playButton.setText("||");
            }
        });
        setBottom(playButton);
    }

    public void stop() {
        mediaPlayer.stop();
    }
}
