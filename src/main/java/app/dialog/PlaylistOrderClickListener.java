package app.dialog;

import android.view.View;

import com.music.player.data.SortOrder;
import app.ui.binding.PlaylistOrderDialogBinding;
import com.music.player.mvvm.model.bean.OrderInfo;

/**
 * Click handler for a playlist order dialog. Actions 0 to 3 pick name, time, count or song count,
 * 4 sets ascending, and any other value sets descending. orderType.c keeps the chosen direction
 * between clicks.
 */
public final class PlaylistOrderClickListener implements View.OnClickListener {
    /** Selects which button of the dialog this listener handles. */
    public final int action;
    public final PlaylistOrderDialogBinding binding;
    public final OrderInfo orderInfo;
    public final sa.y_2 orderType;

    /**
     * Both constructors store the same four values; only the parameter order differs.
     */
    public PlaylistOrderClickListener(PlaylistOrderDialogBinding playlistOrderDialogBinding, OrderInfo orderInfo, sa.y_2 objectRef, int action) {
        this.action = action;
        this.binding = playlistOrderDialogBinding;
        this.orderInfo = orderInfo;
        this.orderType = objectRef;
    }

    public PlaylistOrderClickListener(PlaylistOrderDialogBinding playlistOrderDialogBinding, sa.y_2 objectRef, OrderInfo orderInfo, int action) {
        this.action = action;
        this.binding = playlistOrderDialogBinding;
        this.orderType = objectRef;
        this.orderInfo = orderInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.action;
        SortOrder notSet = SortOrder.NOT_SET;
        switch (id) {
            case 0:
                PlaylistOrderDialogBinding playlistOrderDialogBinding = this.binding;
                OrderInfo orderInfo = this.orderInfo;
                sa.y_2 objectRef = this.orderType;
                // All four fields and their buttons are reset before the clicked field takes
                // orderType.c, so at most one of the four is set afterwards.
                orderInfo.setName(notSet);
                playlistOrderDialogBinding.sortByName.setSelected(false);
                orderInfo.setTime(notSet);
                playlistOrderDialogBinding.sortByTime.setSelected(false);
                orderInfo.setCount(notSet);
                playlistOrderDialogBinding.sortByCount.setSelected(false);
                orderInfo.setSongCount(notSet);
                playlistOrderDialogBinding.sortBySongCount.setSelected(false);
                // Set after the deselects, so the clicked view stays selected even if it was just
                // cleared.
                view.setSelected(true);
                // Example: with orderType.c ASC, name becomes ASC, and time, count and song count
                // become NOT_SET.
                orderInfo.setName((SortOrder) objectRef.c);
                return;
            case 1:
                PlaylistOrderDialogBinding playlistOrderDialogBinding2 = this.binding;
                OrderInfo orderInfo2 = this.orderInfo;
                sa.y_2 objectRef2 = this.orderType;
                orderInfo2.setName(notSet);
                playlistOrderDialogBinding2.sortByName.setSelected(false);
                orderInfo2.setTime(notSet);
                playlistOrderDialogBinding2.sortByTime.setSelected(false);
                orderInfo2.setCount(notSet);
                playlistOrderDialogBinding2.sortByCount.setSelected(false);
                orderInfo2.setSongCount(notSet);
                playlistOrderDialogBinding2.sortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo2.setTime((SortOrder) objectRef2.c);
                return;
            case 2:
                PlaylistOrderDialogBinding playlistOrderDialogBinding3 = this.binding;
                OrderInfo orderInfo3 = this.orderInfo;
                sa.y_2 objectRef3 = this.orderType;
                orderInfo3.setName(notSet);
                playlistOrderDialogBinding3.sortByName.setSelected(false);
                orderInfo3.setTime(notSet);
                playlistOrderDialogBinding3.sortByTime.setSelected(false);
                orderInfo3.setCount(notSet);
                playlistOrderDialogBinding3.sortByCount.setSelected(false);
                orderInfo3.setSongCount(notSet);
                playlistOrderDialogBinding3.sortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo3.setCount((SortOrder) objectRef3.c);
                return;
            case 3:
                PlaylistOrderDialogBinding playlistOrderDialogBinding4 = this.binding;
                OrderInfo orderInfo4 = this.orderInfo;
                sa.y_2 objectRef4 = this.orderType;
                orderInfo4.setName(notSet);
                playlistOrderDialogBinding4.sortByName.setSelected(false);
                orderInfo4.setTime(notSet);
                playlistOrderDialogBinding4.sortByTime.setSelected(false);
                orderInfo4.setCount(notSet);
                playlistOrderDialogBinding4.sortByCount.setSelected(false);
                orderInfo4.setSongCount(notSet);
                playlistOrderDialogBinding4.sortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo4.setSongCount((SortOrder) objectRef4.c);
                return;
            case 4:
                PlaylistOrderDialogBinding playlistOrderDialogBinding5 = this.binding;
                sa.y_2 objectRef5 = this.orderType;
                OrderInfo orderInfo5 = this.orderInfo;
                playlistOrderDialogBinding5.sortDesc.setSelected(false);
                view.setSelected(true);
                SortOrder ascending = SortOrder.ASC;
                // Stored first, so a field chosen later still gets ascending when nothing is set
                // now.
                objectRef5.c = ascending;
                // The search order here is name, count, song count, time, which differs from the
                // field button order; only the first field not NOT_SET changes. Example: count
                // NOT_SET, song count DESC and time DESC make song count ASC and leave time DESC.
                if (orderInfo5.getName() != notSet) {
                    orderInfo5.setName(ascending);
                    return;
                } else if (orderInfo5.getCount() != notSet) {
                    orderInfo5.setCount(ascending);
                    return;
                } else if (orderInfo5.getSongCount() != notSet) {
                    orderInfo5.setSongCount(ascending);
                    return;
                } else {
                    if (orderInfo5.getTime() != notSet) {
                        orderInfo5.setTime(ascending);
                        return;
                    }
                    return;
                }
            // Any action other than 0 to 4 lands here. It behaves as case 4, but with DESC and
            // with sortAsc deselected.
            default:
                PlaylistOrderDialogBinding playlistOrderDialogBinding6 = this.binding;
                sa.y_2 objectRef6 = this.orderType;
                OrderInfo orderInfo6 = this.orderInfo;
                playlistOrderDialogBinding6.sortAsc.setSelected(false);
                view.setSelected(true);
                SortOrder descending = SortOrder.DESC;
                objectRef6.c = descending;
                if (orderInfo6.getName() != notSet) {
                    orderInfo6.setName(descending);
                    return;
                } else if (orderInfo6.getCount() != notSet) {
                    orderInfo6.setCount(descending);
                    return;
                } else if (orderInfo6.getSongCount() != notSet) {
                    orderInfo6.setSongCount(descending);
                    return;
                } else {
                    if (orderInfo6.getTime() != notSet) {
                        orderInfo6.setTime(descending);
                        return;
                    }
                    return;
                }
        }
    }
}
