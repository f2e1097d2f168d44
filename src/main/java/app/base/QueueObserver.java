/*
 * Refreshes the queue panel whenever the observed LiveData changes. The emitted value is ignored
 * and the full queue is re-read from PlayQueueViewModel; its size goes into the count label and
 * the list goes to the adapter.
 */
package app.base;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.adapter.PlayQueueAdapter;
import app.media.StringResources;
import app.viewmodel.PlayQueueViewModel;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;

import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class QueueObserver<T> implements Observer {

    public final GroupDetailNormalActivity activity;
    public final PlayQueueViewModel queue;
    public final PlayQueueAdapter adapter;

    @Override
    public void onChanged(Object t) {
        final List<Music> items = queue.getQueueMusics();
        TextView count = (TextView) activity.findViewCached(R.id.queue_current_play_count);
        // The count comes from the same list passed to the adapter, so the label and the rows
        // match; an empty queue shows 0.
        count.setText(StringResources.getString3(R.string.str_current_play_queque_count, items.size()));
        adapter.setItems(items);
    }

    public QueueObserver(GroupDetailNormalActivity activity, PlayQueueViewModel queue, PlayQueueAdapter adapter) {
        this.activity = activity; this.queue = queue; this.adapter = adapter;
    }
}
