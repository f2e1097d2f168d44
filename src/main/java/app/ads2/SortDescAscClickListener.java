/*
 * Click handler for a sort direction toggle. It moves the selected state from the sort_desc view
 * to the clicked view and records ASC in the shared order Ref. It then writes ASC into the first
 * sort key of the OrderInfo that is not NOT_SET.
 */
package app.ads2;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import android.view.View;
import android.widget.LinearLayout;

import com.music.player.mvvm.model.bean.OrderInfo;
import com.music.player.data.SortOrder;

public final class SortDescAscClickListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;
    /**
     * Its element must stay a SortOrder, because key listeners such as SortByNameClickListener
     * cast it back when a key is chosen.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef orderRef;
    public final OrderInfo sortState;

    public SortDescAscClickListener(kotlin.jvm.internal.Ref.ObjectRef dialogRef, kotlin.jvm.internal.Ref.ObjectRef orderRef, OrderInfo sortState) {
        this.dialogRef = dialogRef;
        this.orderRef = orderRef;
        this.sortState = sortState;
    }

    @Override
    public final void onClick(View view) {
        BottomDialog dialog = (BottomDialog) this.dialogRef.element;
        LinearLayout sort_desc = (LinearLayout)dialog.findViewById(R.id.sort_desc);
        // Throws a NullPointerException if the dialog has no sort_desc view.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sort_desc, "dialog.sort_desc");
        sort_desc.setSelected(false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
        view.setSelected(true);
        // The direction is kept in the Ref even when no key is set, so a key picked later can use
        // it.
        this.orderRef.element = SortOrder.ASC;
        // apply the order to the first sort key that is set
        if (this.sortState.getName() != SortOrder.NOT_SET) {
            // Keys are checked in the order name, artist, album, time, count, and only the first
            // that is set changes. Example: name DESC, artist DESC gives name ASC and leaves
            // artist DESC.
            this.sortState.setName(SortOrder.ASC);
        } else if (this.sortState.getArtist() != SortOrder.NOT_SET) {
            this.sortState.setArtist(SortOrder.ASC);
        } else if (this.sortState.getAlbum() != SortOrder.NOT_SET) {
            this.sortState.setAlbum(SortOrder.ASC);
        } else if (this.sortState.getTime() != SortOrder.NOT_SET) {
            this.sortState.setTime(SortOrder.ASC);
        } else if (this.sortState.getCount() != SortOrder.NOT_SET) {
            // With all five keys NOT_SET, the OrderInfo stays unchanged.
            this.sortState.setCount(SortOrder.ASC);
        }
    }
}
