/*
 * Click handler for the album sort dialog's name option. It sets the name, album and time orders
 * of the shared OrderInfo to NOT_SET and deselects their three icons. Then it selects the clicked
 * view and stores the SortOrder held in option as the name order.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.model.bean.OrderInfo;

import com.music.player.data.SortOrder;

import kotlin.jvm.internal.Ref;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Single-choice pick among the album sort icons. Clears the name, album and time fields and icons,
 * then stores option.element in the name field.
 */
public final class SortByNameListener implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;
    public final OrderInfo sortState;
    public final Ref.ObjectRef option;

    public SortByNameListener(Ref.ObjectRef dialogHolder, OrderInfo orderInfo, Ref.ObjectRef dialogHolder2) {
        this.dialogHolder = dialogHolder;
        this.sortState = orderInfo;
        this.option = dialogHolder2;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is read from the holder when the click happens, so the holder must be filled
        // before any click. Its element must be a BottomDialog, whose findViewById is declared
        // non-null.
        Dialog dialog = (BottomDialog) this.dialogHolder.element;
        this.sortState.setName(SortOrder.NOT_SET);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alb_sort_by_name);
        Intrinsics.checkNotNullExpressionValue(imageView, "dialog.alb_sort_by_name");
        imageView.setSelected(false);
        this.sortState.setAlbum(SortOrder.NOT_SET);
        imageView = (ImageView) dialog.findViewById(R.id.alb_sort_by_album);
        Intrinsics.checkNotNullExpressionValue(imageView, "dialog.alb_sort_by_album");
        imageView.setSelected(false);
        this.sortState.setTime(SortOrder.NOT_SET);
        imageView = (ImageView) dialog.findViewById(R.id.alb_sort_by_time);
        Intrinsics.checkNotNullExpressionValue(imageView, "dialog.alb_sort_by_time");
        imageView.setSelected(false);
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // This runs after the three resets, so if the clicked view is one of the three icons, it
        // ends up the only selected one.
        view.setSelected(true);
        this.sortState.setName((SortOrder) this.option.element);
    }
}
