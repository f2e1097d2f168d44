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
    public SortFieldClickListener(SortFieldDialogBinding sortFieldDialogBinding, OrderInfo orderInfo, kotlin.jvm.internal.Ref.ObjectRef objectRef, int action) {
        this.action = action;
        this.binding = sortFieldDialogBinding;
        this.orderInfo = orderInfo;
        this.orderType = objectRef;
    }

    public SortFieldClickListener(SortFieldDialogBinding sortFieldDialogBinding, kotlin.jvm.internal.Ref.ObjectRef objectRef, OrderInfo orderInfo, int action) {
        this.action = action;
        this.binding = sortFieldDialogBinding;
        this.orderType = objectRef;
        this.orderInfo = orderInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.action;
        SortOrder notSet = SortOrder.NOT_SET;
        switch (id) {
            case 0:
                SortFieldDialogBinding sortFieldDialogBinding = this.binding;
                OrderInfo orderInfo = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef = this.orderType;
                // Field buttons exclude each other, so name, artist, album and time are all
                // cleared and deselected before the clicked field takes orderType.element. At most one
                // of the four is set afterwards. Count is not cleared here.
                orderInfo.setName(notSet);
                sortFieldDialogBinding.sortByName.setSelected(false);
                orderInfo.setArtist(notSet);
                sortFieldDialogBinding.sortByArtist.setSelected(false);
                orderInfo.setAlbum(notSet);
                sortFieldDialogBinding.sortByAlbum.setSelected(false);
                orderInfo.setTime(notSet);
                sortFieldDialogBinding.sortByTime.setSelected(false);
                // Selected after the deselects, so the clicked view ends selected even if it is
                // one of the buttons just cleared.
                view.setSelected(true);
                // Example: with orderType.element DESC and artist DESC before the click, artist ends
                // NOT_SET and name ends DESC.
                orderInfo.setName((SortOrder) objectRef.element);
                return;
            case 1:
                SortFieldDialogBinding sortFieldDialogBinding2 = this.binding;
                OrderInfo orderInfo2 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef2 = this.orderType;
                orderInfo2.setName(notSet);
                sortFieldDialogBinding2.sortByName.setSelected(false);
                orderInfo2.setArtist(notSet);
                sortFieldDialogBinding2.sortByArtist.setSelected(false);
                orderInfo2.setAlbum(notSet);
                sortFieldDialogBinding2.sortByAlbum.setSelected(false);
                orderInfo2.setTime(notSet);
                sortFieldDialogBinding2.sortByTime.setSelected(false);
                view.setSelected(true);
                orderInfo2.setArtist((SortOrder) objectRef2.element);
                return;
            case 2:
                SortFieldDialogBinding sortFieldDialogBinding3 = this.binding;
                OrderInfo orderInfo3 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef3 = this.orderType;
                orderInfo3.setName(notSet);
                sortFieldDialogBinding3.sortByName.setSelected(false);
                orderInfo3.setArtist(notSet);
                sortFieldDialogBinding3.sortByArtist.setSelected(false);
                orderInfo3.setAlbum(notSet);
                sortFieldDialogBinding3.sortByAlbum.setSelected(false);
                orderInfo3.setTime(notSet);
                sortFieldDialogBinding3.sortByTime.setSelected(false);
                view.setSelected(true);
                orderInfo3.setAlbum((SortOrder) objectRef3.element);
                return;
            case 3:
                SortFieldDialogBinding sortFieldDialogBinding4 = this.binding;
                OrderInfo orderInfo4 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef4 = this.orderType;
                orderInfo4.setName(notSet);
                sortFieldDialogBinding4.sortByName.setSelected(false);
                orderInfo4.setArtist(notSet);
                sortFieldDialogBinding4.sortByArtist.setSelected(false);
                orderInfo4.setAlbum(notSet);
                sortFieldDialogBinding4.sortByAlbum.setSelected(false);
                orderInfo4.setTime(notSet);
                sortFieldDialogBinding4.sortByTime.setSelected(false);
                view.setSelected(true);
                orderInfo4.setTime((SortOrder) objectRef4.element);
                return;
            case 4:
                SortFieldDialogBinding sortFieldDialogBinding5 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef5 = this.orderType;
                OrderInfo orderInfo5 = this.orderInfo;
                sortFieldDialogBinding5.sortDesc.setSelected(false);
                view.setSelected(true);
                SortOrder ascending = SortOrder.ASC;
                // Stored before the field checks, so with no field set the next field click still
                // picks up ascending.
                objectRef5.element = ascending;
                // Checks run through name, artist, album, time and then count. Only the first
                // field not NOT_SET changes; with all five NOT_SET, nothing but orderType.element
                // changes.
                if (orderInfo5.getName() != notSet) {
                    orderInfo5.setName(ascending);
                    return;
                }
                if (orderInfo5.getArtist() != notSet) {
                    orderInfo5.setArtist(ascending);
                    return;
                }
                if (orderInfo5.getAlbum() != notSet) {
                    orderInfo5.setAlbum(ascending);
                    return;
                } else if (orderInfo5.getTime() != notSet) {
                    orderInfo5.setTime(ascending);
                    return;
                } else {
                    if (orderInfo5.getCount() != notSet) {
                        orderInfo5.setCount(ascending);
                        return;
                    }
                    return;
                }
            // Any action other than 0 to 4 lands here. It behaves as case 4, but with DESC and
            // with sortAsc deselected.
            default:
                SortFieldDialogBinding sortFieldDialogBinding6 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef6 = this.orderType;
                OrderInfo orderInfo6 = this.orderInfo;
                sortFieldDialogBinding6.sortAsc.setSelected(false);
                view.setSelected(true);
                SortOrder descending = SortOrder.DESC;
                objectRef6.element = descending;
                if (orderInfo6.getName() != notSet) {
                    orderInfo6.setName(descending);
                    return;
                }
                if (orderInfo6.getArtist() != notSet) {
                    orderInfo6.setArtist(descending);
                    return;
                }
                if (orderInfo6.getAlbum() != notSet) {
                    orderInfo6.setAlbum(descending);
                    return;
                } else if (orderInfo6.getTime() != notSet) {
                    orderInfo6.setTime(descending);
                    return;
                } else {
                    if (orderInfo6.getCount() != notSet) {
                        orderInfo6.setCount(descending);
                        return;
                    }
                    return;
                }
        }
    }
}
