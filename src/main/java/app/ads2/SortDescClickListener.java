/*
 * Handles the sort_desc option of a sort dialog. It deselects the sort_desc row, selects the
 * clicked view and stores ASC in the shared sort-order holder. It then gives ASC to the first
 * OrderInfo field that already has an order.
 */
package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import com.music.player.mvvm.model.bean.OrderInfo;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.data.SortOrder;
import kotlin.jvm.internal.Ref;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SortDescClickListener implements View.OnClickListener {
    public final Ref.ObjectRef $dialog;
    public final OrderInfo $sortStore;
    public final Ref.ObjectRef $sortOrder;

    public SortDescClickListener(Ref.ObjectRef dialogHolder, Ref.ObjectRef dialogHolder2, OrderInfo orderInfo) {
        this.$dialog = dialogHolder;
        this.$sortOrder = dialogHolder2;
        this.$sortStore = orderInfo;
    }

    @Override
    public final void onClick(View it) {
        LinearLayout linearLayout = (LinearLayout) ((BottomDialog) this.$dialog.element).findViewById(R.id.sort_desc);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "dialog.sort_desc");
        linearLayout.setSelected(false);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        it.setSelected(true);
        // Listeners sharing this holder read it on click, so ASC becomes the direction for any
        // field chosen afterwards.
        this.$sortOrder.element = SortOrder.ASC;
        // Fields are checked as name, artist, album, time, count. With name and artist NOT_SET and
        // album DESC, only album becomes ASC; if all five are NOT_SET, nothing is changed.
        OrderInfo orderInfo = this.$sortStore;
        // apply the direction to the first field that currently has a sort order
        if (orderInfo.getName() != SortOrder.NOT_SET) {
            this.$sortStore.setName(SortOrder.ASC);
        } else if (this.$sortStore.getArtist() != SortOrder.NOT_SET) {
            this.$sortStore.setArtist(SortOrder.ASC);
        } else if (this.$sortStore.getAlbum() != SortOrder.NOT_SET) {
            this.$sortStore.setAlbum(SortOrder.ASC);
        } else if (this.$sortStore.getTime() != SortOrder.NOT_SET) {
            this.$sortStore.setTime(SortOrder.ASC);
        } else if (this.$sortStore.getCount() != SortOrder.NOT_SET) {
            this.$sortStore.setCount(SortOrder.ASC);
        }
    }
}
