package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.music.player.mvvm.model.db.entity.Music;

import app.billing.log.PlayerUtils;
import app.playing.AlbumClickListener;

// This class handles item click events for the play queue list
public final class QueueItemClickListener implements AlbumClickListener {
    public final AppCompatActivity activity;

    // Constructor to initialize the activity reference
    public QueueItemClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    // Handles item click events
    @Override
    public void onItemClick(int position, View view, Object item, Integer clickType) {
        // A null item is ignored.
        Music music = (Music) item;
        if (music != null) {
            // Click type 0 plays and type 1 removes from the queue. A null or any other type does
            // nothing.
            if (clickType != null && clickType.intValue() == 0) {
                // Start playing the music
                PlayerUtils.startPlayerService(activity,
                                               "com.music.player.action.TO_PLAY",
                                               new MusicPlayIntentAction(music));
            } else if (clickType != null && clickType.intValue() == 1) {
                // Delete from queue
                PlayerUtils.startPlayerService(activity,
                                               "com.music.player.action.TO_DELETE_QUEUE",
                                               new RadioPlayIntentExtra(music));
            }
        }
    }
}
