/*
 * On a tap, this clears the selected state of the pl_sort_desc row, marks the tapped view selected
 * and stores ASC in sortHolder. It then writes ASC into the first OrderInfo field that is not
 * NOT_SET, checked in the order name, count, songCount, time.
 */
package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import com.music.player.data.SortOrder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SortDescClickListener2 implements View.OnClickListener {

    public final kotlin.jvm.internal.Ref.ObjectRef dialogHolder;
    public final kotlin.jvm.internal.Ref.ObjectRef sortHolder;
    public final com.music.player.mvvm.model.bean.OrderInfo sortViewModel;

    @Override
    public final void onClick(View it) {
        BottomDialog dialog = (BottomDialog) this.dialogHolder.element;

        LinearLayout pl_sort_desc = (LinearLayout) dialog.findViewById(R.id.pl_sort_desc);
        Intrinsics.checkNotNullExpressionValue(pl_sort_desc, "dialog.pl_sort_desc");
        pl_sort_desc.setSelected(false);

        // This runs after the deselect, so the tapped view ends up selected even if it is
        // pl_sort_desc itself.
        it.setSelected(true);

        // sortHolder is updated even when every OrderInfo field is NOT_SET and nothing below
        // changes.
        this.sortHolder.element = SortOrder.ASC;
        SortDescClickListener2 sortDescClickListener = this;
        com.music.player.mvvm.model.bean.OrderInfo orderInfo = sortDescClickListener.sortViewModel;
        // Only the first active field changes. For example, if name is NOT_SET, count is NOT_SET
        // and songCount is DESC, songCount becomes ASC and time is left alone.
        if (orderInfo.getName() != SortOrder.NOT_SET) {
            sortDescClickListener.sortViewModel.setName(SortOrder.ASC);
        } else if (orderInfo.getCount() != SortOrder.NOT_SET) {
            sortDescClickListener.sortViewModel.setCount(SortOrder.ASC);
        } else if (orderInfo.getSongCount() != SortOrder.NOT_SET) {
            sortDescClickListener.sortViewModel.setSongCount(SortOrder.ASC);
        } else if (orderInfo.getTime() != SortOrder.NOT_SET) {
            sortDescClickListener.sortViewModel.setTime(SortOrder.ASC);
        }
    }

    public SortDescClickListener2(kotlin.jvm.internal.Ref.ObjectRef dialogHolder, kotlin.jvm.internal.Ref.ObjectRef sortHolder, com.music.player.mvvm.model.bean.OrderInfo sortViewModel) {
        this.dialogHolder = dialogHolder;
        this.sortHolder = sortHolder;
        this.sortViewModel = sortViewModel;
    }
}
