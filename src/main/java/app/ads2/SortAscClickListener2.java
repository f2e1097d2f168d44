/*
 * On a tap, this clears the selected state of the pl_sort_asc row, marks the tapped view selected
 * and stores DESC in sortHolder. It then writes DESC into the first OrderInfo field that is not
 * NOT_SET, checked in the order name, count, songCount, time.
 */
package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import com.music.player.data.SortOrder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SortAscClickListener2 implements View.OnClickListener {

    public final kotlin.jvm.internal.Ref.ObjectRef dialogHolder;
    public final kotlin.jvm.internal.Ref.ObjectRef sortHolder;
    public final com.music.player.mvvm.model.bean.OrderInfo sortViewModel;

    @Override
    public final void onClick(View it) {
        BottomDialog dialog = (BottomDialog) this.dialogHolder.element;

        LinearLayout pl_sort_asc = (LinearLayout) dialog.findViewById(R.id.pl_sort_asc);
        Intrinsics.checkNotNullExpressionValue(pl_sort_asc, "dialog.pl_sort_asc");
        pl_sort_asc.setSelected(false);

        // This runs after the deselect, so the tapped view ends up selected even if it is
        // pl_sort_asc itself.
        it.setSelected(true);

        // sortHolder is updated even when every OrderInfo field is NOT_SET and OrderInfo stays
        // unchanged.
        this.sortHolder.element = SortOrder.DESC;
        SortAscClickListener2 sortAscClickListener = this;
        com.music.player.mvvm.model.bean.OrderInfo orderInfo = sortAscClickListener.sortViewModel;
        // Only one field changes. For example, if name is NOT_SET, count is ASC and time is ASC,
        // count becomes DESC and time stays ASC.
        if (orderInfo.getName() != SortOrder.NOT_SET) {
            orderInfo.setName(SortOrder.DESC);
        } else if (orderInfo.getCount() != SortOrder.NOT_SET) {
            orderInfo.setCount(SortOrder.DESC);
        } else if (orderInfo.getSongCount() != SortOrder.NOT_SET) {
            orderInfo.setSongCount(SortOrder.DESC);
        } else if (orderInfo.getTime() != SortOrder.NOT_SET) {
            orderInfo.setTime(SortOrder.DESC);
        }
    }

    public SortAscClickListener2(kotlin.jvm.internal.Ref.ObjectRef dialogHolder, kotlin.jvm.internal.Ref.ObjectRef sortHolder, com.music.player.mvvm.model.bean.OrderInfo sortViewModel) {
        this.dialogHolder = dialogHolder;
        this.sortHolder = sortHolder;
        this.sortViewModel = sortViewModel;
    }
}
