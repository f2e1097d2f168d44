package app.dialog;

import android.view.View;

import com.music.player.data.SortOrder;
import app.ui.binding.FolderOrderDialogBinding;
import com.music.player.mvvm.model.bean.OrderInfo;

/**
 * Click handler shared by the buttons of a folder order dialog. The action value picks the
 * behaviour. Field buttons (0, 4, 8 and 1, 5, 9) put the current direction onto one field.
 * Direction buttons (2, 6, 10 ascending; 3, 7 and any other value descending) change the direction
 * of a field already chosen. orderType.c carries the direction between clicks: direction buttons
 * write it and field buttons read it.
 */
public final class SongOrderClickListener implements View.OnClickListener {
    /** Selects which button of the dialog this listener handles. */
    public final int action;
    public final FolderOrderDialogBinding binding;
    public final OrderInfo orderInfo;
    public final kotlin.jvm.internal.Ref.ObjectRef orderType;

    /**
     * Both constructors store the same four values; only the parameter order differs.
     */
    public SongOrderClickListener(FolderOrderDialogBinding folderOrderDialogBinding, OrderInfo orderInfo, kotlin.jvm.internal.Ref.ObjectRef objectRef, int action) {
        this.action = action;
        this.binding = folderOrderDialogBinding;
        this.orderInfo = orderInfo;
        this.orderType = objectRef;
    }

    public SongOrderClickListener(FolderOrderDialogBinding folderOrderDialogBinding, kotlin.jvm.internal.Ref.ObjectRef objectRef, OrderInfo orderInfo, int action) {
        this.action = action;
        this.binding = folderOrderDialogBinding;
        this.orderType = objectRef;
        this.orderInfo = orderInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SortOrder notSet = SortOrder.NOT_SET;
        SortOrder ascending = SortOrder.ASC;
        SortOrder descending = SortOrder.DESC;
        // Cases 4 and 8 repeat case 0 with name in place of artist. Cases 5 and 9 repeat case 1
        // with name in place of artist. Cases 6 and 10 repeat case 2. Default repeats case 3 for
        // any action outside 0 to 10.
        switch (this.action) {
            case 0:
                FolderOrderDialogBinding folderOrderDialogBinding = this.binding;
                OrderInfo orderInfo = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef = this.orderType;
                // Count and artist exclude each other here, so count is cleared and its button
                // deselected before artist takes the current direction. Name is left as it is.
                folderOrderDialogBinding.sortByCount.setSelected(false);
                orderInfo.setCount(notSet);
                // Selecting after the deselect keeps the clicked view selected even if it is the
                // sortByCount button itself.
                view.setSelected(true);
                // Example: after a descending click, orderType.c is DESC, so artist becomes DESC
                // and count becomes NOT_SET.
                orderInfo.setArtist((SortOrder) objectRef.element);
                return;
            case 1:
                FolderOrderDialogBinding folderOrderDialogBinding2 = this.binding;
                OrderInfo orderInfo2 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef2 = this.orderType;
                // Mirror of case 0: artist is cleared while sortByName is deselected, then count
                // takes orderType.c.
                folderOrderDialogBinding2.sortByName.setSelected(false);
                orderInfo2.setArtist(notSet);
                view.setSelected(true);
                orderInfo2.setCount((SortOrder) objectRef2.element);
                return;
            case 2:
                FolderOrderDialogBinding folderOrderDialogBinding3 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef3 = this.orderType;
                OrderInfo orderInfo3 = this.orderInfo;
                folderOrderDialogBinding3.sortDesc.setSelected(false);
                view.setSelected(true);
                // Stored before the field checks, so a later field click still applies ascending
                // when no field is set yet.
                objectRef3.element = ascending;
                // Only the first set field in the order name, artist, album, time, count gets the
                // new direction; the others keep theirs. Example: name NOT_SET, artist DESC and
                // count DESC give artist ASC with count still DESC. With every field NOT_SET, only
                // orderType.c changes.
                if (orderInfo3.getName() != notSet) {
                    orderInfo3.setName(ascending);
                    return;
                }
                if (orderInfo3.getArtist() != notSet) {
                    orderInfo3.setArtist(ascending);
                    return;
                }
                if (orderInfo3.getAlbum() != notSet) {
                    orderInfo3.setAlbum(ascending);
                    return;
                } else if (orderInfo3.getTime() != notSet) {
                    orderInfo3.setTime(ascending);
                    return;
                } else {
                    if (orderInfo3.getCount() != notSet) {
                        orderInfo3.setCount(ascending);
                        return;
                    }
                    return;
                }
            case 3:
                FolderOrderDialogBinding folderOrderDialogBinding4 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef4 = this.orderType;
                OrderInfo orderInfo4 = this.orderInfo;
                folderOrderDialogBinding4.sortAsc.setSelected(false);
                view.setSelected(true);
                // Same as case 2, but with DESC and with sortAsc deselected.
                objectRef4.element = descending;
                if (orderInfo4.getName() != notSet) {
                    orderInfo4.setName(descending);
                    return;
                }
                if (orderInfo4.getArtist() != notSet) {
                    orderInfo4.setArtist(descending);
                    return;
                }
                if (orderInfo4.getAlbum() != notSet) {
                    orderInfo4.setAlbum(descending);
                    return;
                } else if (orderInfo4.getTime() != notSet) {
                    orderInfo4.setTime(descending);
                    return;
                } else {
                    if (orderInfo4.getCount() != notSet) {
                        orderInfo4.setCount(descending);
                        return;
                    }
                    return;
                }
            case 4:
                FolderOrderDialogBinding folderOrderDialogBinding5 = this.binding;
                OrderInfo orderInfo5 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef5 = this.orderType;
                // Same as case 0, but name takes the stored direction and artist is left
                // untouched.
                folderOrderDialogBinding5.sortByCount.setSelected(false);
                orderInfo5.setCount(notSet);
                view.setSelected(true);
                orderInfo5.setName((SortOrder) objectRef5.element);
                return;
            case 5:
                FolderOrderDialogBinding folderOrderDialogBinding6 = this.binding;
                OrderInfo orderInfo6 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef6 = this.orderType;
                // Same as case 1, but name is cleared instead of artist before count takes the
                // stored direction.
                folderOrderDialogBinding6.sortByName.setSelected(false);
                orderInfo6.setName(notSet);
                view.setSelected(true);
                orderInfo6.setCount((SortOrder) objectRef6.element);
                return;
            case 6:
                FolderOrderDialogBinding folderOrderDialogBinding7 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef7 = this.orderType;
                OrderInfo orderInfo7 = this.orderInfo;
                folderOrderDialogBinding7.sortDesc.setSelected(false);
                view.setSelected(true);
                objectRef7.element = ascending;
                if (orderInfo7.getName() != notSet) {
                    orderInfo7.setName(ascending);
                    return;
                }
                if (orderInfo7.getArtist() != notSet) {
                    orderInfo7.setArtist(ascending);
                    return;
                }
                if (orderInfo7.getAlbum() != notSet) {
                    orderInfo7.setAlbum(ascending);
                    return;
                } else if (orderInfo7.getTime() != notSet) {
                    orderInfo7.setTime(ascending);
                    return;
                } else {
                    if (orderInfo7.getCount() != notSet) {
                        orderInfo7.setCount(ascending);
                        return;
                    }
                    return;
                }
            case 7:
                FolderOrderDialogBinding folderOrderDialogBinding8 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef8 = this.orderType;
                OrderInfo orderInfo8 = this.orderInfo;
                folderOrderDialogBinding8.sortAsc.setSelected(false);
                view.setSelected(true);
                objectRef8.element = descending;
                if (orderInfo8.getName() != notSet) {
                    orderInfo8.setName(descending);
                    return;
                }
                if (orderInfo8.getArtist() != notSet) {
                    orderInfo8.setArtist(descending);
                    return;
                }
                if (orderInfo8.getAlbum() != notSet) {
                    orderInfo8.setAlbum(descending);
                    return;
                } else if (orderInfo8.getTime() != notSet) {
                    orderInfo8.setTime(descending);
                    return;
                } else {
                    if (orderInfo8.getCount() != notSet) {
                        orderInfo8.setCount(descending);
                        return;
                    }
                    return;
                }
            case 8:
                FolderOrderDialogBinding folderOrderDialogBinding9 = this.binding;
                OrderInfo orderInfo9 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef9 = this.orderType;
                folderOrderDialogBinding9.sortByCount.setSelected(false);
                orderInfo9.setCount(notSet);
                view.setSelected(true);
                orderInfo9.setName((SortOrder) objectRef9.element);
                return;
            case 9:
                FolderOrderDialogBinding folderOrderDialogBinding10 = this.binding;
                OrderInfo orderInfo10 = this.orderInfo;
                kotlin.jvm.internal.Ref.ObjectRef objectRef10 = this.orderType;
                folderOrderDialogBinding10.sortByName.setSelected(false);
                orderInfo10.setName(notSet);
                view.setSelected(true);
                orderInfo10.setCount((SortOrder) objectRef10.element);
                return;
            case 10:
                FolderOrderDialogBinding folderOrderDialogBinding11 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef11 = this.orderType;
                OrderInfo orderInfo11 = this.orderInfo;
                folderOrderDialogBinding11.sortDesc.setSelected(false);
                view.setSelected(true);
                objectRef11.element = ascending;
                if (orderInfo11.getName() != notSet) {
                    orderInfo11.setName(ascending);
                    return;
                }
                if (orderInfo11.getArtist() != notSet) {
                    orderInfo11.setArtist(ascending);
                    return;
                }
                if (orderInfo11.getAlbum() != notSet) {
                    orderInfo11.setAlbum(ascending);
                    return;
                } else if (orderInfo11.getTime() != notSet) {
                    orderInfo11.setTime(ascending);
                    return;
                } else {
                    if (orderInfo11.getCount() != notSet) {
                        orderInfo11.setCount(ascending);
                        return;
                    }
                    return;
                }
            // Reached by 11 and by every other action outside 0 to 10; behaves as case 3.
            default:
                FolderOrderDialogBinding folderOrderDialogBinding12 = this.binding;
                kotlin.jvm.internal.Ref.ObjectRef objectRef12 = this.orderType;
                OrderInfo orderInfo12 = this.orderInfo;
                folderOrderDialogBinding12.sortAsc.setSelected(false);
                view.setSelected(true);
                objectRef12.element = descending;
                if (orderInfo12.getName() != notSet) {
                    orderInfo12.setName(descending);
                    return;
                }
                if (orderInfo12.getArtist() != notSet) {
                    orderInfo12.setArtist(descending);
                    return;
                }
                if (orderInfo12.getAlbum() != notSet) {
                    orderInfo12.setAlbum(descending);
                    return;
                } else if (orderInfo12.getTime() != notSet) {
                    orderInfo12.setTime(descending);
                    return;
                } else {
                    if (orderInfo12.getCount() != notSet) {
                        orderInfo12.setCount(descending);
                        return;
                    }
                    return;
                }
        }
    }
}
