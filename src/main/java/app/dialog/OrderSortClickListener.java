/*
 * Handles taps on a sort dialog's field and direction options, keeping an OrderInfo and the option
 * views of an OrderSortBinding in step. Kinds 0 to 2 pick the sort field: they reset all three
 * fields to SortOrder.NOT_SET and deselect all three views, then select one view and give its
 * field the value held in orderType.c. Kind 3 and every other kind pick ascending or descending:
 * they toggle the two direction views, store the direction in orderType.c and rewrite whichever
 * field is currently set.
 */
package app.dialog;

import android.view.View;

import com.music.player.data.SortOrder;
import app.ui.binding.OrderSortBinding;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.bean.OrderInfo;
import app.billing.model.y_2;

public final class OrderSortClickListener implements View.OnClickListener {
    /**
     * 0 name, 1 album, 2 time, 3 ascending; every other value takes the default branch and means
     * descending.
     */
    public final int kind;
    public final OrderSortBinding binding;
    public final OrderInfo orderInfo;
    /**
     * The same instance can be handed to several listeners; a direction written to its c field by
     * kind 3 or the default branch is then read by kinds 0 to 2 of any listener holding it.
     */
    public final y_2 orderType;

    public OrderSortClickListener(OrderSortBinding binding, OrderInfo orderInfo, y_2 orderType, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.orderInfo = orderInfo;
        this.orderType = orderType;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Clearing all three fields before setting one leaves at most one field other than
            // NOT_SET; for example with album ASC set, a name tap leaves album NOT_SET and name
            // equal to orderType.c.
            case 0: {
                OrderSortBinding binding = this.binding;
                OrderInfo orderInfo = this.orderInfo;
                y_2 orderType = this.orderType;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(orderType, "$orderType");
                orderInfo.setName(SortOrder.NOT_SET);
                binding.nameOption.setSelected(false);
                orderInfo.setAlbum(SortOrder.NOT_SET);
                binding.albumOption.setSelected(false);
                orderInfo.setTime(SortOrder.NOT_SET);
                binding.timeOption.setSelected(false);
                // Selection happens after the three deselects; swapping the order would leave
                // nameOption deselected.
                binding.nameOption.setSelected(true);
                orderInfo.setName((SortOrder) orderType.c);
                return;
            }
            case 1: {
                OrderSortBinding binding = this.binding;
                OrderInfo orderInfo = this.orderInfo;
                y_2 orderType = this.orderType;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(orderType, "$orderType");
                orderInfo.setName(SortOrder.NOT_SET);
                binding.nameOption.setSelected(false);
                orderInfo.setAlbum(SortOrder.NOT_SET);
                binding.albumOption.setSelected(false);
                orderInfo.setTime(SortOrder.NOT_SET);
                binding.timeOption.setSelected(false);
                binding.albumOption.setSelected(true);
                orderInfo.setAlbum((SortOrder) orderType.c);
                return;
            }
            case 2: {
                OrderSortBinding binding = this.binding;
                OrderInfo orderInfo = this.orderInfo;
                y_2 orderType = this.orderType;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(orderType, "$orderType");
                orderInfo.setName(SortOrder.NOT_SET);
                binding.nameOption.setSelected(false);
                orderInfo.setAlbum(SortOrder.NOT_SET);
                binding.albumOption.setSelected(false);
                orderInfo.setTime(SortOrder.NOT_SET);
                binding.timeOption.setSelected(false);
                binding.timeOption.setSelected(true);
                orderInfo.setTime((SortOrder) orderType.c);
                return;
            }
            // Because kinds 0 to 2 leave a single field set, the else-if chain updates just that
            // field; when all three are NOT_SET only the views and orderType.c change.
            case 3: {
                OrderSortBinding binding = this.binding;
                y_2 orderType = this.orderType;
                OrderInfo orderInfo = this.orderInfo;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(orderType, "$orderType");
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                binding.descOption.setSelected(false);
                binding.ascOption.setSelected(true);
                // Stored so the next field tap through kinds 0 to 2 applies ascending.
                orderType.c = SortOrder.ASC;
                if (orderInfo.getName() != SortOrder.NOT_SET) {
                    orderInfo.setName(SortOrder.ASC);
                } else if (orderInfo.getAlbum() != SortOrder.NOT_SET) {
                    orderInfo.setAlbum(SortOrder.ASC);
                } else if (orderInfo.getTime() != SortOrder.NOT_SET) {
                    orderInfo.setTime(SortOrder.ASC);
                }
                return;
            }
            // Mirrors case 3 with DESC and the two views swapped; reached by kind 4 or any value
            // that is not 0 to 3.
            default: {
                OrderSortBinding binding = this.binding;
                y_2 orderType = this.orderType;
                OrderInfo orderInfo = this.orderInfo;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(orderType, "$orderType");
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                binding.ascOption.setSelected(false);
                binding.descOption.setSelected(true);
                orderType.c = SortOrder.DESC;
                if (orderInfo.getName() != SortOrder.NOT_SET) {
                    orderInfo.setName(SortOrder.DESC);
                } else if (orderInfo.getAlbum() != SortOrder.NOT_SET) {
                    orderInfo.setAlbum(SortOrder.DESC);
                } else if (orderInfo.getTime() != SortOrder.NOT_SET) {
                    orderInfo.setTime(SortOrder.DESC);
                }
            }
        }
    }

    /**
     * Takes orderType before orderInfo, unlike the first constructor; both fill the same fields,
     * so the overload used makes no difference to onClick.
     */
    public OrderSortClickListener(OrderSortBinding binding, y_2 orderType, OrderInfo orderInfo, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.orderType = orderType;
        this.orderInfo = orderInfo;
    }
}
