/*
 * Handles a tap on one sort-direction icon in the BottomDialog: it swaps the icon selection,
 * records DESC in a shared holder and applies DESC to whichever OrderInfo field is active.
 */
package app.ads2;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.model.bean.OrderInfo;

import com.music.player.data.SortOrder;

import kotlin.jvm.internal.Ref;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SortAscListener implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;
    public final Ref.ObjectRef sortOrderHolder;
    public final OrderInfo sortState;

    public SortAscListener(Ref.ObjectRef dialogHolder, Ref.ObjectRef dialogHolder2, OrderInfo orderInfo) {
        this.dialogHolder = dialogHolder;
        this.sortOrderHolder = dialogHolder2;
        this.sortState = orderInfo;
    }

    @Override
    public final void onClick(View view) {
        ImageView imageView = (ImageView) ((BottomDialog) this.dialogHolder.element).findViewById(R.id.alb_sort_asc);
        Intrinsics.checkNotNullExpressionValue(imageView, "dialog.alb_sort_asc");
        imageView.setSelected(false);
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // Clearing alb_sort_asc before selecting the tapped view keeps the tapped view selected if
        // it is that same icon.
        view.setSelected(true);
        this.sortOrderHolder.element = SortOrder.DESC;
        OrderInfo orderInfo = this.sortState;
        // Only the first field not NOT_SET changes, checked as name, then album, then time.
        // Example: name NOT_SET and album ASC leave name alone and set album DESC; with all three
        // NOT_SET only the holder changes.
        if (orderInfo.getName() != SortOrder.NOT_SET) {
            orderInfo.setName(SortOrder.DESC);
        } else if (orderInfo.getAlbum() != SortOrder.NOT_SET) {
            orderInfo.setAlbum(SortOrder.DESC);
        } else if (orderInfo.getTime() != SortOrder.NOT_SET) {
            orderInfo.setTime(SortOrder.DESC);
        }
    }
}
