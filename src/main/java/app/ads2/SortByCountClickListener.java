package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import app.prefs.OrderInfo;
import checks.NullChecks;
import com.music.player.data.SortOrder;
import holders.DialogHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Sort row handler. It clears the count order and gives the artist order the direction currently
 * held in $sortOrder.
 */
public final class SortByCountClickListener implements View.OnClickListener {
    public final DialogHolder $dialog;
    public final OrderInfo $sortStore;
    public final DialogHolder $sortOrder;

    public SortByCountClickListener(DialogHolder dialogHolder, OrderInfo orderInfo, DialogHolder dialogHolder2) {
        this.$dialog = dialogHolder;
        this.$sortStore = orderInfo;
        this.$sortOrder = dialogHolder2;
    }

    @Override
    public final void onClick(View it) {
        // The sort_by_count row is deselected before the clicked view is selected, so the clicked
        // view ends up selected even when it is that same row.
        LinearLayout linearLayout = (LinearLayout) ((AppDialog) this.$dialog.value).findViewById(R.id.sort_by_count);
        NullChecks.checkNotNullExpressionValue(linearLayout, "dialog.sort_by_count");
        linearLayout.setSelected(false);
        this.$sortStore.setCount(SortOrder.NOT_SET);
        NullChecks.checkNotNullExpressionValue(it, "it");
        it.setSelected(true);
        this.$sortStore.setArtist((SortOrder) this.$sortOrder.value);
    }
}
