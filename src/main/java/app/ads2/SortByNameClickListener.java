package app.ads2;

import android.view.View;
import android.widget.LinearLayout;

import app.prefs.OrderInfo;
import com.music.player.data.SortOrder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R.ViewIds;

public final class SortByNameClickListener implements View.OnClickListener {
    public final hd.r_2 dialogRef;
    public final OrderInfo sortState;
    public final hd.r_2 orderRef;


    public SortByNameClickListener(hd.r_2 dialogRef, OrderInfo sortState, hd.r_2 orderRef) {
        this.dialogRef = dialogRef;
        this.sortState = sortState;
        this.orderRef = orderRef;
    }

    @Override
    public void onClick(View view) {
        var sort_by_name = (LinearLayout) ((BottomDialog)dialogRef.a).findViewById(ViewIds.sort_by_name);
        // Clearing sort_by_name before selecting view leaves the clicked row selected even when it
        // is sort_by_name itself.
        sort_by_name.setSelected(false);
        sortState.setName(SortOrder.NOT_SET);
        view.setSelected(true);
        // The count key takes whatever order orderRef holds at click time, after the name key is
        // cleared.
        sortState.setCount((SortOrder) orderRef.a);
    }
}
