package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.ui.activity.PlaylistSelectActivity;

import java.util.ArrayList;
import java.util.List;

import analytics.AdRevenueTracker;
import app.util.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

// This class handles the click event for adding a play queue to a playlist
public final class AddQueueToPlaylistClickListener implements View.OnClickListener {
    public final boolean isRadioQueue;
    public final AppCompatActivity activity;
    /**
     * The entries must be PlayQueue objects, because the loop below casts each one and would throw
     * otherwise.
     */
    public final List playQueues;

    // Constructor to initialize required parameters
    public AddQueueToPlaylistClickListener(boolean isRadioQueue, AppCompatActivity activity,
                                           List playQueues) {
        this.isRadioQueue = isRadioQueue;
        this.activity = activity;
        this.playQueues = playQueues;
    }

    // Handles the click event for adding a play queue to a playlist
    @Override
    public final void onClick(View v) {
        boolean isRadioQueue = this.isRadioQueue;
        AppCompatActivity activity = this.activity;
        List playQueues = this.playQueues;

        // The listener throws here if the activity or the queue list is null.
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(playQueues, "$playQueues");

        // Log analytics event depending on where the queue was opened
        if (isRadioQueue) {
            AdRevenueTracker.getInstance(activity).logEvent("底部播放器当前播放列表点击添加到歌单",
                                                            "底部播放器当前播放列表点击添加到歌单");
        } else {
            AdRevenueTracker.getInstance(activity).logEvent("当前播放列表点击添加到歌单",
                                                            "当前播放列表点击添加到歌单");
        }

        // Dismiss the popup if there is one
        PopupWindow popupWindow = DialogHelper.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Extract music IDs from play queues and navigate to playlist selection
        ArrayList<Long> musicIds = new ArrayList<>();
        // Music ids keep queue order, and duplicates are kept.
        for (PlayQueue queue : (List<PlayQueue>) playQueues) {
            musicIds.add(queue.getMusicId());
        }
        // An empty queue opens nothing, although the event has been logged and the popup
        // dismissed.
        if (!musicIds.isEmpty()) {
            ActivityNavigator.launchActivity(activity, PlaylistSelectActivity.class, false,
                                               "MUSIC_ID", kotlin.collections.CollectionsKt.toLongArray(musicIds));
        }
    }
}
