/*
 * Handles taps on rows of the play-queue list, given the tapped Music and an action code. Code 0
 * asks the player service to play that track. Code 1 logs an analytics event, removes the row from
 * the adapter, asks the service to delete the track from the queue, and updates the count label.
 * Both branches post a one-second delayed refresh of the adapter through the handler. Tapped rows
 * and the refresh share the adapter Ref and the static MusicDialogs.popupWindow.
 */
package app.ads2;

import app.billing.log.PlayerUtils;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.music.player.mvvm.model.db.entity.Music;

import app.adapter.OnItemClickListener;
import app.adapter.PlayQueueAdapter;
import analytics.AnalyticsTracker;
import app.base.BaseActivity;
import app.media.StringResources;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayQueueActionListener implements OnItemClickListener {
    public final BaseActivity activity;
    public final Handler handler;
    /**
     * Holds the PlayQueueAdapter; it is read on every use, so the removal, the count and the
     * delayed refresh all work on whatever adapter it holds at that moment.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef adapterRef;
    /**
     * Picks which of the two analytics event names is logged when a track is removed.
     */
    public final boolean bottomPlayer;
    /**
     * The queue layout that holds the queue_current_play_count label.
     */
    public final View itemView;

    public PlayQueueActionListener(BaseActivity activity, Handler handler, kotlin.jvm.internal.Ref.ObjectRef adapterRef, boolean bottomPlayer, View itemView) {
        this.activity = activity;
        this.handler = handler;
        this.adapterRef = adapterRef;
        this.bottomPlayer = bottomPlayer;
        this.itemView = itemView;
    }

    @Override
    public void onItemClick(int i, View view, Object obj, Integer num) {
        Music music = (Music) obj;
        // A null item does nothing, and so does a null action code or any code other than 0 and 1.
        if (music != null) {
            // action 0 plays the song, action 1 removes it from the queue
            if (num == null || num.intValue() != 0) {
                if (num != null && num.intValue() == 1) {
                    if (this.bottomPlayer) {
                        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this.activity);
                        // The same string is passed as both event arguments; the else branch logs
                        // its own string the same way.
                        analyticsTracker.logEvent("\u5e95\u90e8\u64ad\u653e\u5668\u5f53\u524d\u64ad\u653e\u5217\u8868\u79fb\u9664\u67d0\u9996\u6b4c\u66f2",
                                "\u5e95\u90e8\u64ad\u653e\u5668\u5f53\u524d\u64ad\u653e\u5217\u8868\u79fb\u9664\u67d0\u9996\u6b4c\u66f2");
                    } else {
                        AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance(this.activity);
                        analyticsTracker2.logEvent("\u5f53\u524d\u64ad\u653e\u5217\u8868\u79fb\u9664\u67d0\u9996\u6b4c\u66f2",
                                "\u5f53\u524d\u64ad\u653e\u5217\u8868\u79fb\u9664\u67d0\u9996\u6b4c\u66f2");
                    }
                    ((PlayQueueAdapter) this.adapterRef.element).removeItem(i);
                    // The row is removed from the adapter before the service is told, so the count
                    // read just after already leaves out the removed track.
                    PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_DELETE_QUEUE", o -> {
                        Intent intent = o;
                        intent.putExtra("NORMAL_VALUE", music.getId());
                        return kotlin.Unit.INSTANCE;
                    });
                    View queueView = this.itemView;
                    // If the view is null this throws a NullPointerException. Example: a queue of
                    // 5 becomes 4 after the removal, and 4 goes into the count string.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(queueView, "view");
                    ((TextView) queueView.findViewById(R.id.queue_current_play_count)).setText(StringResources.getString3(R.string.str_current_play_queque_count, Integer.valueOf(((PlayQueueAdapter) this.adapterRef.element).getItemCount())));
                    // refresh the queue list if its popup is still showing
                    this.handler.postDelayed(() -> {
                        // The refresh is skipped once the activity is finishing or destroyed, so
                        // no views of a closed screen are touched.
                        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                            // The static popup is read when the delayed task runs, not at tap
                            // time, so a popup closed during the one-second wait gets no refresh.
                            PopupWindow popup = MusicDialogs.popupWindow;
                            if (popup != null) {
                                if (popup.isShowing()) {
                                    ((PlayQueueAdapter) this.adapterRef.element).notifyDataSetChanged();
                                }
                            }
                        }
                    }, 1000);
                }
            } else {
                // Sends the track id under MUSIC_ID; the adapter is not changed here, only redrawn
                // after the delay.
                PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_PLAY", o -> {
                    Intent intent = o;
                    intent.putExtra("MUSIC_ID", music.getId());
                    return kotlin.Unit.INSTANCE;
                });
                // refresh the queue list if its popup is still showing
                this.handler.postDelayed(() -> {
                    // Same guard as the removal branch, for a tap whose activity closed during the
                    // second.
                    if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                        PopupWindow popup = MusicDialogs.popupWindow;
                        if (popup != null) {
                            if (popup.isShowing()) {
                                ((PlayQueueAdapter) this.adapterRef.element).notifyDataSetChanged();
                            }
                        }
                    }
                }, 1000);
            }
        }
    }
}
