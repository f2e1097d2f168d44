/*
 * Click handler for a sort key entry. It clears the selected state of the dialog's sort_by_name
 * view and sets the clicked view as selected. In the OrderInfo it sets the name key to NOT_SET and
 * gives the count key the direction held in the shared order Ref.
 */
package app.ads2;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import android.view.View;
import android.widget.LinearLayout;

import com.music.player.mvvm.model.bean.OrderInfo;
import com.music.player.data.SortOrder;

public final class SortByNameClickListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;
    public final OrderInfo sortState;
    /**
     * Its element is cast to SortOrder on click, so it must hold a SortOrder, or null, which is
     * then passed on as the count direction.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef orderRef;


    public SortByNameClickListener(kotlin.jvm.internal.Ref.ObjectRef dialogRef, OrderInfo sortState, kotlin.jvm.internal.Ref.ObjectRef orderRef) {
        this.dialogRef = dialogRef;
        this.sortState = sortState;
        this.orderRef = orderRef;
    }

    @Override
    public void onClick(View view) {
        var sort_by_name = (LinearLayout) ((BottomDialog)dialogRef.element).findViewById(R.id.sort_by_name);
        sort_by_name.setSelected(false);
        // Example: with orderRef holding DESC, a click leaves name NOT_SET and count DESC; the
        // artist, album and time keys are not touched.
        sortState.setName(SortOrder.NOT_SET);
        view.setSelected(true);
        // The direction is read at click time, so the last direction toggle made before this click
        // wins.
        sortState.setCount((SortOrder) orderRef.element);
    }
}
