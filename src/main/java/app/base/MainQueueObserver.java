/*
 * LiveData observer that keeps the main screen's queue panel in step with the play queue. On each
 * change it reads the current list from PlayQueueViewModel, writes its size into the queue-count
 * label and hands that same list to the adapter.
 */
package app.base;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.MainActivity;

import java.util.List;

import app.adapter.PlayQueueAdapter;
import app.media.StringResources;
import app.viewmodel.PlayQueueViewModel;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MainQueueObserver<T> implements Observer {
    public final MainActivity activity;
    public final PlayQueueAdapter adapter;
    public final PlayQueueViewModel queue;

    public MainQueueObserver(MainActivity mainActivity, PlayQueueViewModel playQueueViewModel, PlayQueueAdapter playQueueAdapter) {
        this.activity = mainActivity;
        this.queue = playQueueViewModel;
        this.adapter = playQueueAdapter;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        List<Music> queueMusics = this.queue.getCurrentMusicList();
        ((TextView) this.activity.findCachedView(R.id.queue_current_play_count)).setText(StringResources.getString3(R.string.str_current_play_queque_count, Integer.valueOf(queueMusics.size())));
        // Both the label and the adapter use the same list, so the count always matches the number
        // of rows shown.
        this.adapter.setItems(queueMusics);
    }
}
