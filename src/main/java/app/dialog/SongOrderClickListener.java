/*
 * Click handler for the buttons of a folder sort dialog, where action picks one of twelve
 * behaviours in three groups of four. In each group the first two actions are field buttons and
 * the last two set ascending and descending. Actions 0 to 3 pair artist with count, while 4 to 7
 * and 8 to 11 both pair name with count and behave the same. Listeners of one dialog share the
 * OrderInfo and the orderType Ref, so a direction click stores the direction in orderType.element
 * and a later field click reads it.
 */
package app.dialog;

import android.view.View;

import com.music.player.data.SortOrder;
import app.ui.binding.FolderOrderDialogBinding;
import com.music.player.mvvm.model.bean.OrderInfo;

public final class SongOrderClickListener implements View.OnClickListener {
    /** Selects which button of the dialog this listener handles. */
    public final int action;
    public final FolderOrderDialogBinding binding;
    public final OrderInfo orderInfo;
    /**
     * Holds the SortOrder chosen by the last direction click; field clicks copy element into their
     * field and never change it.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef orderType;

    public SongOrderClickListener(FolderOrderDialogBinding binding, OrderInfo orderInfo, kotlin.jvm.internal.Ref.ObjectRef orderType, int action) {
        this.action = action;
        this.binding = binding;
        this.orderInfo = orderInfo;
        this.orderType = orderType;
    }

    /**
     * Differs from the other constructor only in taking the Ref before the OrderInfo; the stored
     * state is the same.
     */
    public SongOrderClickListener(FolderOrderDialogBinding binding, kotlin.jvm.internal.Ref.ObjectRef orderType, OrderInfo orderInfo, int action) {
        this.action = action;
        this.binding = binding;
        this.orderType = orderType;
        this.orderInfo = orderInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SortOrder notSet = SortOrder.NOT_SET;
        SortOrder ascending = SortOrder.ASC;
        SortOrder descending = SortOrder.DESC;
        switch (this.action) {
            // Artist button: only the partner field count and its view are cleared, then artist
            // takes orderType.element, and name, album and time keep their values. Example: with
            // element DESC and count ASC beforehand, count ends NOT_SET and artist DESC.
            case 0:
                binding.sortByCount.setSelected(false);
                orderInfo.setCount(notSet);
                view.setSelected(true);
                orderInfo.setArtist((SortOrder) orderType.element);
                return;
            // Count button of the first group: it clears artist and deselects sortByName before
            // count takes orderType.element.
            case 1:
                binding.sortByName.setSelected(false);
                orderInfo.setArtist(notSet);
                view.setSelected(true);
                orderInfo.setCount((SortOrder) orderType.element);
                return;
            // Ascending: sortDesc is deselected, orderType.element becomes ASC, and the first
            // field not NOT_SET in the order name, artist, album, time, count is set to ASC.
            // Because name is checked before artist, a name left set by another group changes
            // instead of artist. With all five NOT_SET, only orderType.element changes.
            case 2:
                binding.sortDesc.setSelected(false);
                view.setSelected(true);
                orderType.element = ascending;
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
            // Mirrors case 2 with DESC and deselects sortAsc instead; the field priority is the
            // same.
            case 3:
                binding.sortAsc.setSelected(false);
                view.setSelected(true);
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
            // Name button: clears count and deselects sortByCount, then sets name to
            // orderType.element; cases 8 and 9 repeat cases 4 and 5 exactly.
            case 4:
                binding.sortByCount.setSelected(false);
                orderInfo.setCount(notSet);
                view.setSelected(true);
                orderInfo.setName((SortOrder) orderType.element);
                return;
            // Count button for the name groups: it clears name rather than artist, so an artist
            // value set by case 0 survives.
            case 5:
                binding.sortByName.setSelected(false);
                orderInfo.setName(notSet);
                view.setSelected(true);
                orderInfo.setCount((SortOrder) orderType.element);
                return;
            // Cases 6, 7, 10 and the default repeat cases 2 and 3 line for line, so a direction
            // click behaves the same whichever group's button it came from.
            case 6:
                binding.sortDesc.setSelected(false);
                view.setSelected(true);
                orderType.element = ascending;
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
            case 7:
                binding.sortAsc.setSelected(false);
                view.setSelected(true);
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
            // Same as case 4: count is cleared and name is set from orderType.element.
            case 8:
                binding.sortByCount.setSelected(false);
                orderInfo.setCount(notSet);
                view.setSelected(true);
                orderInfo.setName((SortOrder) orderType.element);
                return;
            case 9:
                binding.sortByName.setSelected(false);
                orderInfo.setName(notSet);
                view.setSelected(true);
                orderInfo.setCount((SortOrder) orderType.element);
                return;
            case 10:
                binding.sortDesc.setSelected(false);
                view.setSelected(true);
                orderType.element = ascending;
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
            // Any action not matched above, whether 11, higher or negative, sets DESC the same way
            // as case 3. Example: with name and artist NOT_SET and album ASC, the click sets
            // orderType.element and album to DESC and leaves time and count alone.
            default:
                binding.sortAsc.setSelected(false);
                view.setSelected(true);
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
