package app.dialog;

import android.view.View;

import com.music.player.data.SortOrder;
import app.ui.binding.PlaylistOrderDialogBinding;
import com.music.player.mvvm.model.bean.OrderInfo;
import kotlin.jvm.internal.Ref;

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
    public final Ref.ObjectRef orderType;

    /**
     * Both constructors store the same four values; only the parameter order differs.
     */
    public PlaylistOrderClickListener(PlaylistOrderDialogBinding playlistOrderDialogBinding, OrderInfo orderInfo, Ref.ObjectRef objectRef, int action) {
        this.action = action;
        this.binding = playlistOrderDialogBinding;
        this.orderInfo = orderInfo;
        this.orderType = objectRef;
    }

    public PlaylistOrderClickListener(PlaylistOrderDialogBinding playlistOrderDialogBinding, Ref.ObjectRef objectRef, OrderInfo orderInfo, int action) {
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
                Ref.ObjectRef objectRef = this.orderType;
                // All four fields and their buttons are reset before the clicked field takes
                // orderType.c, so at most one of the four is set afterwards.
                orderInfo.setName(notSet);
                playlistOrderDialogBinding.plSortByName.setSelected(false);
                orderInfo.setTime(notSet);
                playlistOrderDialogBinding.plSortByTime.setSelected(false);
                orderInfo.setCount(notSet);
                playlistOrderDialogBinding.plSortByCount.setSelected(false);
                orderInfo.setSongCount(notSet);
                playlistOrderDialogBinding.plSortBySongCount.setSelected(false);
                // Set after the deselects, so the clicked view stays selected even if it was just
                // cleared.
                view.setSelected(true);
                // Example: with orderType.c ASC, name becomes ASC, and time, count and song count
                // become NOT_SET.
                orderInfo.setName((SortOrder) objectRef.element);
                return;
            case 1:
                PlaylistOrderDialogBinding playlistOrderDialogBinding2 = this.binding;
                OrderInfo orderInfo2 = this.orderInfo;
                Ref.ObjectRef objectRef2 = this.orderType;
                orderInfo2.setName(notSet);
                playlistOrderDialogBinding2.plSortByName.setSelected(false);
                orderInfo2.setTime(notSet);
                playlistOrderDialogBinding2.plSortByTime.setSelected(false);
                orderInfo2.setCount(notSet);
                playlistOrderDialogBinding2.plSortByCount.setSelected(false);
                orderInfo2.setSongCount(notSet);
                playlistOrderDialogBinding2.plSortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo2.setTime((SortOrder) objectRef2.element);
                return;
            case 2:
                PlaylistOrderDialogBinding playlistOrderDialogBinding3 = this.binding;
                OrderInfo orderInfo3 = this.orderInfo;
                Ref.ObjectRef objectRef3 = this.orderType;
                orderInfo3.setName(notSet);
                playlistOrderDialogBinding3.plSortByName.setSelected(false);
                orderInfo3.setTime(notSet);
                playlistOrderDialogBinding3.plSortByTime.setSelected(false);
                orderInfo3.setCount(notSet);
                playlistOrderDialogBinding3.plSortByCount.setSelected(false);
                orderInfo3.setSongCount(notSet);
                playlistOrderDialogBinding3.plSortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo3.setCount((SortOrder) objectRef3.element);
                return;
            case 3:
                PlaylistOrderDialogBinding playlistOrderDialogBinding4 = this.binding;
                OrderInfo orderInfo4 = this.orderInfo;
                Ref.ObjectRef objectRef4 = this.orderType;
                orderInfo4.setName(notSet);
                playlistOrderDialogBinding4.plSortByName.setSelected(false);
                orderInfo4.setTime(notSet);
                playlistOrderDialogBinding4.plSortByTime.setSelected(false);
                orderInfo4.setCount(notSet);
                playlistOrderDialogBinding4.plSortByCount.setSelected(false);
                orderInfo4.setSongCount(notSet);
                playlistOrderDialogBinding4.plSortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo4.setSongCount((SortOrder) objectRef4.element);
                return;
            case 4:
                PlaylistOrderDialogBinding playlistOrderDialogBinding5 = this.binding;
                Ref.ObjectRef objectRef5 = this.orderType;
                OrderInfo orderInfo5 = this.orderInfo;
                playlistOrderDialogBinding5.plSortDesc.setSelected(false);
                view.setSelected(true);
                SortOrder ascending = SortOrder.ASC;
                // Stored first, so a field chosen later still gets ascending when nothing is set
                // now.
                objectRef5.element = ascending;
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
                Ref.ObjectRef objectRef6 = this.orderType;
                OrderInfo orderInfo6 = this.orderInfo;
                playlistOrderDialogBinding6.plSortAsc.setSelected(false);
                view.setSelected(true);
                SortOrder descending = SortOrder.DESC;
                objectRef6.element = descending;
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
