package app.ads2;

import android.view.View;
import android.widget.ImageView;

import a4.p_2;

import app.prefs.OrderInfo;

import com.music.player.data.SortOrder;

import holders.DialogHolder;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Clears the alb_sort_asc icon and selects the clicked view. SortOrder.DESC goes to the shared
 * holder and to the active field.
 */
public final class SortAscListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;
    public final DialogHolder sortOrderHolder;
    public final OrderInfo sortState;

    public SortAscListener(DialogHolder dialogHolder, DialogHolder dialogHolder2, OrderInfo orderInfo) {
        this.dialogHolder = dialogHolder;
        this.sortOrderHolder = dialogHolder2;
        this.sortState = orderInfo;
    }

    @Override
    public final void onClick(View view) {
        ImageView imageView = (ImageView) ((BottomDialog) this.dialogHolder.value).findViewById(R.id.alb_sort_asc);
        p_2.d(imageView, "dialog.alb_sort_asc");
        imageView.setSelected(false);
        p_2.d(view, "it");
        view.setSelected(true);
        // The holder is updated even when no field is active.
        this.sortOrderHolder.value = SortOrder.DESC;
        OrderInfo orderInfo = this.sortState;
        // Only the first field that is not NOT_SET, checked as name, album, then time, gets the
        // direction. If all three are NOT_SET, no field changes.
        if (orderInfo.name != SortOrder.NOT_SET) {
            orderInfo.setName(SortOrder.DESC);
        } else if (orderInfo.album != SortOrder.NOT_SET) {
            orderInfo.setAlbum(SortOrder.DESC);
        } else if (orderInfo.time != SortOrder.NOT_SET) {
            orderInfo.setTime(SortOrder.DESC);
        }
    }
}
