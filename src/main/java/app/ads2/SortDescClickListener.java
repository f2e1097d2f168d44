package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import app.prefs.OrderInfo;
import checks.NullChecks;
import com.music.player.data.SortOrder;
import holders.DialogHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Handler for the sort_desc row. It stores ASC both in $sortOrder and in the sort field that is
 * currently active.
 */
public final class SortDescClickListener implements View.OnClickListener {
    public final DialogHolder $dialog;
    public final OrderInfo $sortStore;
    public final DialogHolder $sortOrder;

    public SortDescClickListener(DialogHolder dialogHolder, DialogHolder dialogHolder2, OrderInfo orderInfo) {
        this.$dialog = dialogHolder;
        this.$sortOrder = dialogHolder2;
        this.$sortStore = orderInfo;
    }

    @Override
    public final void onClick(View it) {
        // The sort_desc row is deselected before the clicked view is selected, so the clicked view
        // stays selected even when it is that row.
        LinearLayout linearLayout = (LinearLayout) ((AppDialog) this.$dialog.value).findViewById(R.id.sort_desc);
        NullChecks.checkNotNullExpressionValue(linearLayout, "dialog.sort_desc");
        linearLayout.setSelected(false);
        NullChecks.checkNotNullExpressionValue(it, "it");
        it.setSelected(true);
        // This value is kept in $sortOrder, which the sort-row handlers read when they set a
        // field.
        this.$sortOrder.value = SortOrder.ASC;
        // At most one field changes. If every field is NOT_SET, only $sortOrder is updated.
        OrderInfo orderInfo = this.$sortStore;
        // apply the direction to the first field that currently has a sort order
        if (orderInfo.name != SortOrder.NOT_SET) {
            this.$sortStore.setName(SortOrder.ASC);
        } else if (this.$sortStore.artist != SortOrder.NOT_SET) {
            this.$sortStore.setArtist(SortOrder.ASC);
        } else if (this.$sortStore.album != SortOrder.NOT_SET) {
            this.$sortStore.setAlbum(SortOrder.ASC);
        } else if (this.$sortStore.time != SortOrder.NOT_SET) {
            this.$sortStore.setTime(SortOrder.ASC);
        } else if (this.$sortStore.count != SortOrder.NOT_SET) {
            this.$sortStore.setCount(SortOrder.ASC);
        }
    }
}
