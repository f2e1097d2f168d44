package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import a4.p_2;
import com.music.player.data.SortOrder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SortAscClickListener2 implements View.OnClickListener {

    public final hd.r_2 dialogHolder;
    public final hd.r_2 sortHolder;
    public final app.prefs.OrderInfo sortViewModel;

    /**
     * Unselects the pl_sort_asc row, then selects the clicked view, and stores DESC as the
     * direction in sortHolder.
     */
    @Override
    public final void onClick(View it) {
        PlaylistDialog dialog = (PlaylistDialog) this.dialogHolder.a;

        LinearLayout pl_sort_asc = (LinearLayout) dialog.findViewById(R.id.pl_sort_asc);
        p_2.d(pl_sort_asc, "dialog.pl_sort_asc");
        pl_sort_asc.setSelected(false);

        it.setSelected(true);

        this.sortHolder.a = SortOrder.DESC;
        SortAscClickListener2 sortAscClickListener = this;
        app.prefs.OrderInfo orderInfo = sortAscClickListener.sortViewModel;
        // Only the first key that is not NOT_SET gets DESC, in the order name, count, song count,
        // time; with all NOT_SET, nothing changes.
        if (orderInfo.name != SortOrder.NOT_SET) {
            orderInfo.setName(SortOrder.DESC);
        } else if (orderInfo.count != SortOrder.NOT_SET) {
            orderInfo.setCount(SortOrder.DESC);
        } else if (orderInfo.songCount != SortOrder.NOT_SET) {
            orderInfo.setSongCount(SortOrder.DESC);
        } else if (orderInfo.time != SortOrder.NOT_SET) {
            orderInfo.setTime(SortOrder.DESC);
        }
    }

    public SortAscClickListener2(hd.r_2 dialogHolder, hd.r_2 sortHolder, app.prefs.OrderInfo sortViewModel) {
        this.dialogHolder = dialogHolder;
        this.sortHolder = sortHolder;
        this.sortViewModel = sortViewModel;
    }
}
