/*
 * Handles the name row of the playlist sort dialog. It clears the name, time, count and song-count
 * fields of the shared OrderInfo and unselects their four rows. Then it marks the clicked row
 * selected and sets name to the direction in the sort-order holder.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.music.player.mvvm.model.bean.OrderInfo;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.data.SortOrder;
import kotlin.jvm.internal.Ref;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlaylistSortResetClickListener implements View.OnClickListener {
    /**
     * Holder for the BottomDialog; the rows are found in whatever dialog it contains when clicked.
     */
    public final Ref.ObjectRef $dialog;
    public final OrderInfo $sortStore;
    public final Ref.ObjectRef $sortOrder;

    public PlaylistSortResetClickListener(Ref.ObjectRef dialogHolder, OrderInfo orderInfo, Ref.ObjectRef dialogHolder2) {
        this.$dialog = dialogHolder;
        this.$sortStore = orderInfo;
        this.$sortOrder = dialogHolder2;
    }

    @Override
    public final void onClick(View it) {
        // The name field is reset here and assigned again at the end, so this order is what keeps
        // the chosen direction.
        Dialog dialog = (BottomDialog) this.$dialog.element;
        this.$sortStore.setName(SortOrder.NOT_SET);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_name);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "dialog.pl_sort_by_name");
        linearLayout.setSelected(false);
        this.$sortStore.setTime(SortOrder.NOT_SET);
        LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_time);
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "dialog.pl_sort_by_time");
        linearLayout2.setSelected(false);
        this.$sortStore.setCount(SortOrder.NOT_SET);
        LinearLayout linearLayout3 = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_count);
        Intrinsics.checkNotNullExpressionValue(linearLayout3, "dialog.pl_sort_by_count");
        linearLayout3.setSelected(false);
        this.$sortStore.setSongCount(SortOrder.NOT_SET);
        LinearLayout linearLayout4 = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_song_count);
        Intrinsics.checkNotNullExpressionValue(linearLayout4, "dialog.pl_sort_by_song_count");
        linearLayout4.setSelected(false);
        // Example: with count at DESC and the holder at ASC, a click leaves time, count and song
        // count NOT_SET and name ASC.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        it.setSelected(true);
        this.$sortStore.setName((SortOrder) this.$sortOrder.element);
    }
}
