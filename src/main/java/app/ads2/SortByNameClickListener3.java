/*
 * On a tap, this resets the name, time, count and songCount fields of OrderInfo to NOT_SET and
 * deselects their four dialog rows. It then marks the tapped view selected and copies the
 * direction in sortHolder into songCount. After that, songCount is the only field that can be
 * other than NOT_SET.
 */
package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import com.music.player.data.SortOrder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SortByNameClickListener3 implements View.OnClickListener {

    public final kotlin.jvm.internal.Ref.ObjectRef dialogHolder;
    public final com.music.player.mvvm.model.bean.OrderInfo sortViewModel;
    public final kotlin.jvm.internal.Ref.ObjectRef sortHolder;

    @Override
    public final void onClick(View it) {
        BottomDialog dialog = (BottomDialog) this.dialogHolder.element;

        // Each field is cleared next to its row so that the data and the highlight stay in step.
        // Every row is reset, not only the one selected before.
        sortViewModel.setName(SortOrder.NOT_SET);
        LinearLayout pl_sort_by_name = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_name);
        Intrinsics.checkNotNullExpressionValue(pl_sort_by_name, "dialog.pl_sort_by_name");
        pl_sort_by_name.setSelected(false);
        sortViewModel.setTime(SortOrder.NOT_SET);
        LinearLayout pl_sort_by_time = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_time);
        Intrinsics.checkNotNullExpressionValue(pl_sort_by_time, "dialog.pl_sort_by_time");
        pl_sort_by_time.setSelected(false);
        sortViewModel.setCount(SortOrder.NOT_SET);
        LinearLayout pl_sort_by_count = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_count);
        Intrinsics.checkNotNullExpressionValue(pl_sort_by_count, "dialog.pl_sort_by_count");
        pl_sort_by_count.setSelected(false);
        sortViewModel.setSongCount(SortOrder.NOT_SET);
        LinearLayout pl_sort_by_song_count = (LinearLayout) dialog.findViewById(R.id.pl_sort_by_song_count);
        Intrinsics.checkNotNullExpressionValue(pl_sort_by_song_count, "dialog.pl_sort_by_song_count");
        pl_sort_by_song_count.setSelected(false);

        // This runs after the four deselects, so the tapped row stays highlighted even when it is
        // one of them.
        it.setSelected(true);

        // The direction is read at tap time. For example, if sortHolder holds ASC, the result is
        // name, time and count NOT_SET and songCount ASC.
        SortOrder order = (SortOrder) this.sortHolder.element;
        com.music.player.mvvm.model.bean.OrderInfo orderInfo = this.sortViewModel;
        // The reset must come before this line, or a field set earlier would stay active beside
        // songCount.
        orderInfo.setSongCount(order);
    }

    public SortByNameClickListener3(kotlin.jvm.internal.Ref.ObjectRef dialogHolder, com.music.player.mvvm.model.bean.OrderInfo sortViewModel, kotlin.jvm.internal.Ref.ObjectRef sortHolder) {
        this.dialogHolder = dialogHolder;
        this.sortViewModel = sortViewModel;
        this.sortHolder = sortHolder;
    }
}
