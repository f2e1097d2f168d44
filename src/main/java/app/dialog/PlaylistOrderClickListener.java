/*
 * Click handler for the buttons of a playlist sort dialog, with one instance per button chosen by
 * action. Actions 0 to 3 pick the sort field among name, time, count and song count, 4 picks
 * ascending, and any other value picks descending. All the dialog's listeners share the OrderInfo
 * and the orderType Ref, so a direction click stores the direction in orderType.element, a later
 * field click reads it, and OrderInfo holds the result.
 */
package app.dialog;

import android.view.View;

import com.music.player.data.SortOrder;
import app.ui.binding.PlaylistOrderDialogBinding;
import com.music.player.mvvm.model.bean.OrderInfo;
import kotlin.jvm.internal.Ref;

public final class PlaylistOrderClickListener implements View.OnClickListener {
    /** Selects which button of the dialog this listener handles. */
    public final int action;
    public final PlaylistOrderDialogBinding binding;
    public final OrderInfo orderInfo;
    /**
     * Shared holder for the current SortOrder: a field click reads element, and a direction click
     * writes it.
     */
    public final Ref.ObjectRef orderType;

    public PlaylistOrderClickListener(PlaylistOrderDialogBinding binding, OrderInfo orderInfo, Ref.ObjectRef orderType, int action) {
        this.action = action;
        this.binding = binding;
        this.orderInfo = orderInfo;
        this.orderType = orderType;
    }

    /**
     * Same as the other constructor with the Ref and OrderInfo arguments swapped; both store the
     * same four fields.
     */
    public PlaylistOrderClickListener(PlaylistOrderDialogBinding binding, Ref.ObjectRef orderType, OrderInfo orderInfo, int action) {
        this.action = action;
        this.binding = binding;
        this.orderType = orderType;
        this.orderInfo = orderInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.action;
        SortOrder notSet = SortOrder.NOT_SET;
        switch (id) {
            // Field buttons exclude each other. All four fields and their views are cleared before
            // the clicked view is reselected, so at most one of name, time, count and song count
            // is set afterwards. Example: with orderType.element ASC and count DESC beforehand,
            // clicking name leaves count NOT_SET and name ASC.
            case 0:
                orderInfo.setName(notSet);
                binding.plSortByName.setSelected(false);
                orderInfo.setTime(notSet);
                binding.plSortByTime.setSelected(false);
                orderInfo.setCount(notSet);
                binding.plSortByCount.setSelected(false);
                orderInfo.setSongCount(notSet);
                binding.plSortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo.setName((SortOrder) orderType.element);
                return;
            case 1:
                orderInfo.setName(notSet);
                binding.plSortByName.setSelected(false);
                orderInfo.setTime(notSet);
                binding.plSortByTime.setSelected(false);
                orderInfo.setCount(notSet);
                binding.plSortByCount.setSelected(false);
                orderInfo.setSongCount(notSet);
                binding.plSortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo.setTime((SortOrder) orderType.element);
                return;
            case 2:
                orderInfo.setName(notSet);
                binding.plSortByName.setSelected(false);
                orderInfo.setTime(notSet);
                binding.plSortByTime.setSelected(false);
                orderInfo.setCount(notSet);
                binding.plSortByCount.setSelected(false);
                orderInfo.setSongCount(notSet);
                binding.plSortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo.setCount((SortOrder) orderType.element);
                return;
            case 3:
                orderInfo.setName(notSet);
                binding.plSortByName.setSelected(false);
                orderInfo.setTime(notSet);
                binding.plSortByTime.setSelected(false);
                orderInfo.setCount(notSet);
                binding.plSortByCount.setSelected(false);
                orderInfo.setSongCount(notSet);
                binding.plSortBySongCount.setSelected(false);
                view.setSelected(true);
                orderInfo.setSongCount((SortOrder) orderType.element);
                return;
            // Direction click: the opposite button is deselected and orderType.element becomes
            // ASC, so the next field click uses that direction.
            case 4:
                binding.plSortDesc.setSelected(false);
                view.setSelected(true);
                SortOrder ascending = SortOrder.ASC;
                orderType.element = ascending;
                // Only the first field not NOT_SET changes, checked in the order name, count, song
                // count, time, which differs from the field button order. With all four NOT_SET,
                // only orderType.element changes.
                if (orderInfo.getName() != notSet) {
                    orderInfo.setName(ascending);
                    return;
                } else if (orderInfo.getCount() != notSet) {
                    orderInfo.setCount(ascending);
                    return;
                } else if (orderInfo.getSongCount() != notSet) {
                    orderInfo.setSongCount(ascending);
                    return;
                } else {
                    if (orderInfo.getTime() != notSet) {
                        orderInfo.setTime(ascending);
                        return;
                    }
                    return;
                }
            // Any action other than 0 to 4 lands here and mirrors case 4 with DESC. Example: with
            // time ASC and the rest NOT_SET, the click sets both orderType.element and time to
            // DESC.
            default:
                binding.plSortAsc.setSelected(false);
                view.setSelected(true);
                SortOrder descending = SortOrder.DESC;
                orderType.element = descending;
                if (orderInfo.getName() != notSet) {
                    orderInfo.setName(descending);
                    return;
                } else if (orderInfo.getCount() != notSet) {
                    orderInfo.setCount(descending);
                    return;
                } else if (orderInfo.getSongCount() != notSet) {
                    orderInfo.setSongCount(descending);
                    return;
                } else {
                    if (orderInfo.getTime() != notSet) {
                        orderInfo.setTime(descending);
                        return;
                    }
                    return;
                }
        }
    }
}
