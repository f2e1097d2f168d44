/*
 * Switches the sort choice from the name row to the tapped view, keeping view selection and the
 * shared OrderInfo in step; the dialog and the order value come from Ref holders.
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
 * Clears the sort_by_name row and name field, selects the clicked view, then stores option.element
 * in the count field.
 */
public final class SortByNameListener2 implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;
    public final OrderInfo sortState;
    /**
     * Read on each click rather than at construction, so the latest stored SortOrder is applied; a
     * value of another type fails the cast.
     */
    public final Ref.ObjectRef option;

    public SortByNameListener2(Ref.ObjectRef dialogHolder, OrderInfo orderInfo, Ref.ObjectRef dialogHolder2) {
        this.dialogHolder = dialogHolder;
        this.sortState = orderInfo;
        this.option = dialogHolder2;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = (LinearLayout) ((BottomDialog) this.dialogHolder.element).findViewById(R.id.sort_by_name);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "dialog.sort_by_name");
        linearLayout.setSelected(false);
        this.sortState.setName(SortOrder.NOT_SET);
        // Marking the tapped view after clearing keeps it selected even when it is the
        // sort_by_name row itself.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        view.setSelected(true);
        // Example: name DESC and option ASC before the tap end with name NOT_SET and count ASC;
        // album and time keep their values.
        this.sortState.setCount((SortOrder) this.option.element);
    }
}
