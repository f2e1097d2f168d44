/*
 * Switches the sort choice from the count row to the tapped view, updating both view selection and
 * the shared OrderInfo; the dialog and the order value are taken from Ref holders.
 */
package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.model.bean.OrderInfo;

import com.music.player.data.SortOrder;

import kotlin.jvm.internal.Ref;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Clears the sort_by_count row and count field, selects the clicked view, then stores option.element
 * in the name field.
 */
public final class SortByCountListener implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;
    public final OrderInfo sortState;
    /**
     * Dereferenced at click time, so whatever SortOrder was last stored in the holder is used; any
     * other type throws on the cast.
     */
    public final Ref.ObjectRef option;

    public SortByCountListener(Ref.ObjectRef dialogHolder, OrderInfo orderInfo, Ref.ObjectRef dialogHolder2) {
        this.dialogHolder = dialogHolder;
        this.sortState = orderInfo;
        this.option = dialogHolder2;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = (LinearLayout) ((BottomDialog) this.dialogHolder.element).findViewById(R.id.sort_by_count);
        // checkNotNullExpressionValue throws if the dialog has no sort_by_count view, and then
        // nothing below runs.
        Intrinsics.checkNotNullExpressionValue(linearLayout, "dialog.sort_by_count");
        linearLayout.setSelected(false);
        this.sortState.setCount(SortOrder.NOT_SET);
        Intrinsics.checkNotNullExpressionValue(view, "it");
        view.setSelected(true);
        // Example: count ASC and option DESC before the tap leave count NOT_SET and name DESC;
        // only these two fields change.
        this.sortState.setName((SortOrder) this.option.element);
    }
}
