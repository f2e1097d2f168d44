/*
 * Handles the sort_by_count row. It deselects that row in the held dialog, clears the count field
 * of the shared OrderInfo, selects the clicked view and sets the artist field to the direction in
 * the sort-order holder.
 */
package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import com.music.player.mvvm.model.bean.OrderInfo;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.data.SortOrder;
import kotlin.jvm.internal.Ref;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SortByCountClickListener implements View.OnClickListener {
    public final Ref.ObjectRef $dialog;
    public final OrderInfo $sortStore;
    public final Ref.ObjectRef $sortOrder;

    public SortByCountClickListener(Ref.ObjectRef dialogHolder, OrderInfo orderInfo, Ref.ObjectRef dialogHolder2) {
        this.$dialog = dialogHolder;
        this.$sortStore = orderInfo;
        this.$sortOrder = dialogHolder2;
    }

    @Override
    public final void onClick(View it) {
        LinearLayout linearLayout = (LinearLayout) ((BottomDialog) this.$dialog.element).findViewById(R.id.sort_by_count);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "dialog.sort_by_count");
        linearLayout.setSelected(false);
        // Example: with count at ASC and the holder at DESC, a click leaves count NOT_SET and
        // artist DESC; the other fields keep their values.
        this.$sortStore.setCount(SortOrder.NOT_SET);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        it.setSelected(true);
        this.$sortStore.setArtist((SortOrder) this.$sortOrder.element);
    }
}
