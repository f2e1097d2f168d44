/*
 * Observer that, on each change, shows the size of the view model's current music list in the
 * queue count label and gives that list to the adapter in the holder. It then replaces the
 * contents of a shared queue list with the observed value.
 */
package app.ads2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import app.adapter.PlayQueueAdapter;
import app.media.StringResources;
import app.viewmodel.PlayQueueViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.db.entity.Music;
import kotlin.jvm.internal.Ref;

import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class QueueCountObserver<T> implements Observer {
    public final Ref.ObjectRef $dialog;
    public final List $queue;
    public final View $view;
    public final PlayQueueViewModel $viewModel;

    public QueueCountObserver(PlayQueueViewModel playQueueViewModel, View view, Ref.ObjectRef dialogHolder, List list) {
        this.$viewModel = playQueueViewModel;
        this.$view = view;
        this.$dialog = dialogHolder;
        this.$queue = list;
    }

    @Override
    public void onChanged(Object t) {
        List it = (List) t;
        // The label and the adapter use getCurrentMusicList, not the observed value; if that call
        // returns 12 songs, the label is formatted with 12.
        List<Music> count = this.$viewModel.getCurrentMusicList();
        View view = this.$view;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        ((TextView) view.findViewById(R.id.queue_current_play_count)).setText(StringResources.getString3(R.string.str_current_play_queque_count, Integer.valueOf(count.size())));
        ((PlayQueueAdapter) this.$dialog.element).setItems(count);
        // Clearing and then calling addAll keeps the same list object for everyone holding it;
        // without the clear the new items would be appended after the old ones.
        this.$queue.clear();
        List list = this.$queue;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        list.addAll(it);
    }
}
