/*
 * Handles the buttons of a play-queue menu shown by a PlayQueueController. Action type 0 opens a
 * playlist picker for all songs in the queue, while type 1 and any other type clear the queue.
 * Every branch first reports a fixed analytics event through AnalysisEvent for the host activity.
 * The clear branches reset the stored queue info and then ask the player service to clear. They
 * differ only in the event name and the extra writer passed.
 */
package app.playing;

import android.view.View;

import analytics.AnalysisEvent;

import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import app.util.ActivityNavigator;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.activity.PlaylistSelectActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerMenuClickListener implements View.OnClickListener {
    public final PlayQueueController host;
    public final int actionType;

    public PlayerMenuClickListener(PlayQueueController playQueueController, int actionType) {
        this.actionType = actionType;
        this.host = playQueueController;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        // A boxed zero, passed as the first argument of updatePlayQueueInfo in both clear
        // branches.
        Integer integer = 0;
        switch (actionType) {
            case 0: {
                PlayQueueController playQueueController = this.host;
                Intrinsics.checkNotNullParameter(playQueueController, "this$0");
                AnalysisEvent.getInstance(playQueueController.activity)
                        .reportEvent("\u6b4c\u66f2_\u7f29\u7565\u64ad\u653e\u5668_\u5f53\u524d\u64ad\u653e_\u6dfb\u52a0\u5230\u6b4c\u5355",
                        "\u6b4c\u66f2_\u7f29\u7565\u64ad\u653e\u5668_\u5f53\u524d\u64ad\u653e_\u6dfb\u52a0\u5230\u6b4c\u5355");
                ArrayList<Long> arrayList = new ArrayList<Long>();
                BaseListAdapter playlistAdapter = playQueueController.playlistAdapter;
                // Throws if the controller has no playlist adapter yet, so this button must not be
                // reachable before that adapter exists.
                Intrinsics.checkNotNull(playlistAdapter);
                // Collects the id of every Music item in list order. For example, a queue of three
                // songs yields a three-element id array for the MUSIC_ID extra.
                Iterator iterator = playlistAdapter.items.iterator();
                while (iterator.hasNext()) {
                    Music music = (Music)iterator.next();
                    arrayList.add(music.getId());
                }
                // An empty queue opens nothing, so the picker is never started without ids.
                if (!arrayList.isEmpty()) {
                    ActivityNavigator.launchActivity(playQueueController.activity, PlaylistSelectActivity.class, false, "MUSIC_ID", CollectionsKt.toLongArray(arrayList));
                }
                break;
            }
            case 1: {
                PlayQueueController playQueueController = this.host;
                Intrinsics.checkNotNullParameter(playQueueController, "this$0");
                AnalysisEvent.getInstance(playQueueController.activity)
                        .reportEvent("\u6b4c\u66f2_\u7f29\u7565\u64ad\u653e\u5668_\u5f53\u524d\u64ad\u653e_\u6e05\u7a7a\u961f\u5217",
                        "\u6b4c\u66f2_\u7f29\u7565\u64ad\u653e\u5668_\u5f53\u524d\u64ad\u653e_\u6e05\u7a7a\u961f\u5217");
                // The stored queue info is reset here, in this thread, before the clear request is
                // sent to the service.
                PlayConfig.INSTANCE.updatePlayQueueInfo(integer, 0L, null);
                PlayerUtils.startPlayerService(playQueueController.activity, "com.music.player.action.TO_CLEAR_QUEUE", RadioFlagExtraWriter.INSTANCE);
                break;
            }
            default: {
                PlayQueueController playQueueController = this.host;
                Intrinsics.checkNotNullParameter(playQueueController, "this$0");
                AnalysisEvent.getInstance(playQueueController.activity)
                        .reportEvent("\u5e95\u90e8\u7535\u53f0\u64ad\u653e\u5668\u5f53\u524d\u6536\u542c\u5217\u8868\u6e05\u7a7a",
                        "\u5e95\u90e8\u7535\u53f0\u64ad\u653e\u5668\u5f53\u524d\u6536\u542c\u5217\u8868\u6e05\u7a7a");
                PlayConfig.INSTANCE.updatePlayQueueInfo(integer, 0L, null);
                PlayerUtils.startPlayerService(playQueueController.activity, "com.music.player.action.TO_CLEAR_QUEUE", RadioIntentSetter.INSTANCE);
            }
        }
    }
}
