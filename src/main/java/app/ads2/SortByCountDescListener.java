package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import a4.p_2;

import app.prefs.OrderInfo;

import com.music.player.data.SortOrder;

import holders.DialogHolder;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Clears the sort_by_count row and count field, selects the clicked view, then stores option.value
 * in the name field.
 */
public final class SortByCountDescListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;
    public final OrderInfo sortState;
    public final DialogHolder option;

    public SortByCountDescListener(DialogHolder dialogHolder, OrderInfo orderInfo, DialogHolder dialogHolder2) {
        this.dialogHolder = dialogHolder;
        this.sortState = orderInfo;
        this.option = dialogHolder2;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = (LinearLayout) ((BottomDialog) this.dialogHolder.value).findViewById(R.id.sort_by_count);
        p_2.d(linearLayout, "dialog.sort_by_count");
        linearLayout.setSelected(false);
        // The count is reset before the new value is applied, and the name field is not cleared
        // first.
        this.sortState.setCount(SortOrder.NOT_SET);
        p_2.d(view, "it");
        view.setSelected(true);
        this.sortState.setName((SortOrder) this.option.value);
    }
}
