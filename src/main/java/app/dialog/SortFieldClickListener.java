package app.dialog;

import android.view.View;

import com.music.player.data.SortOrder;
import app.ui.binding.SortFieldDialogBinding;
import com.music.player.mvvm.model.bean.OrderInfo;

/**
 * Click handler for a sort field dialog. Actions 0 to 3 are field buttons for name, artist, album
 * and time, 4 sets ascending, and any other value sets descending. orderType.element carries the chosen
 * direction between clicks.
 */
public final class SortFieldClickListener implements View.OnClickListener {
    /** Selects which button of the dialog this listener handles. */
    public final int action;
    public final SortFieldDialogBinding binding;
    public final OrderInfo orderInfo;
    public final kotlin.jvm.internal.Ref.ObjectRef orderType;

    /**
     * Both constructors store the same four values; only the parameter order differs.
     */
    public SortFieldClickListener(SortFieldDialogBinding binding, OrderInfo orderInfo, kotlin.jvm.internal.Ref.ObjectRef orderType, int action) {
        this.action = action;
        this.binding = binding;
        this.orderInfo = orderInfo;
        this.orderType = orderType;
    }

    public SortFieldClickListener(SortFieldDialogBinding binding, kotlin.jvm.internal.Ref.ObjectRef orderType, OrderInfo orderInfo, int action) {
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
            case 0:
                // Field buttons exclude each other, so name, artist, album and time are all
                // cleared and deselected before the clicked field takes orderType.element. At most one
                // of the four is set afterwards. Count is not cleared here.
                orderInfo.setName(notSet);
                binding.sortByName.setSelected(false);
                orderInfo.setArtist(notSet);
                binding.sortByArtist.setSelected(false);
                orderInfo.setAlbum(notSet);
                binding.sortByAlbum.setSelected(false);
                orderInfo.setTime(notSet);
                binding.sortByTime.setSelected(false);
                // Selected after the deselects, so the clicked view ends selected even if it is
                // one of the buttons just cleared.
                view.setSelected(true);
                // Example: with orderType.element DESC and artist DESC before the click, artist ends
                // NOT_SET and name ends DESC.
                orderInfo.setName((SortOrder) orderType.element);
                return;
            case 1:
                orderInfo.setName(notSet);
                binding.sortByName.setSelected(false);
                orderInfo.setArtist(notSet);
                binding.sortByArtist.setSelected(false);
                orderInfo.setAlbum(notSet);
                binding.sortByAlbum.setSelected(false);
                orderInfo.setTime(notSet);
                binding.sortByTime.setSelected(false);
                view.setSelected(true);
                orderInfo.setArtist((SortOrder) orderType.element);
                return;
            case 2:
                orderInfo.setName(notSet);
                binding.sortByName.setSelected(false);
                orderInfo.setArtist(notSet);
                binding.sortByArtist.setSelected(false);
                orderInfo.setAlbum(notSet);
                binding.sortByAlbum.setSelected(false);
                orderInfo.setTime(notSet);
                binding.sortByTime.setSelected(false);
                view.setSelected(true);
                orderInfo.setAlbum((SortOrder) orderType.element);
                return;
            case 3:
                orderInfo.setName(notSet);
                binding.sortByName.setSelected(false);
                orderInfo.setArtist(notSet);
                binding.sortByArtist.setSelected(false);
                orderInfo.setAlbum(notSet);
                binding.sortByAlbum.setSelected(false);
                orderInfo.setTime(notSet);
                binding.sortByTime.setSelected(false);
                view.setSelected(true);
                orderInfo.setTime((SortOrder) orderType.element);
                return;
            case 4:
                binding.sortDesc.setSelected(false);
                view.setSelected(true);
                SortOrder ascending = SortOrder.ASC;
                // Stored before the field checks, so with no field set the next field click still
                // picks up ascending.
                orderType.element = ascending;
                // Checks run through name, artist, album, time and then count. Only the first
                // field not NOT_SET changes; with all five NOT_SET, nothing but orderType.element
                // changes.
                if (orderInfo.getName() != notSet) {
                    orderInfo.setName(ascending);
                    return;
                }
                if (orderInfo.getArtist() != notSet) {
                    orderInfo.setArtist(ascending);
                    return;
                }
                if (orderInfo.getAlbum() != notSet) {
                    orderInfo.setAlbum(ascending);
                    return;
                } else if (orderInfo.getTime() != notSet) {
                    orderInfo.setTime(ascending);
                    return;
                } else {
                    if (orderInfo.getCount() != notSet) {
                        orderInfo.setCount(ascending);
                        return;
                    }
                    return;
                }
            // Any action other than 0 to 4 lands here. It behaves as case 4, but with DESC and
            // with sortAsc deselected.
            default:
                binding.sortAsc.setSelected(false);
                view.setSelected(true);
                SortOrder descending = SortOrder.DESC;
                orderType.element = descending;
                if (orderInfo.getName() != notSet) {
                    orderInfo.setName(descending);
                    return;
                }
                if (orderInfo.getArtist() != notSet) {
                    orderInfo.setArtist(descending);
                    return;
                }
                if (orderInfo.getAlbum() != notSet) {
                    orderInfo.setAlbum(descending);
                    return;
                } else if (orderInfo.getTime() != notSet) {
                    orderInfo.setTime(descending);
                    return;
                } else {
                    if (orderInfo.getCount() != notSet) {
                        orderInfo.setCount(descending);
                        return;
                    }
                    return;
                }
        }
    }
}
