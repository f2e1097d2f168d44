/*
 * Lets the user reorder a BaseListAdapter's items by dragging and, when swipeEnabled is set,
 * delete them by swiping toward the end edge, acting as an ItemTouchHelper callback.
 * getMovementFlags picks the allowed directions. onMove rearranges adapter.items in place,
 * notifies the RecyclerView's adapter and passes the moved range to the adapter's
 * longClickListener. onSwiped removes the swiped item. The callback edits the adapter's items list
 * directly, so the two share that list.
 */
package app.decoration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.OnRangeChangeListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

public final class DragCallback<T> extends ItemTouchHelper.Callback {

    public final BaseListAdapter<T> adapter;
    public final boolean swipeEnabled;

    public DragCallback(@NonNull BaseListAdapter<T> adapter, boolean swipeEnabled, int mask) {
        // When bit 2 of mask is set, swipe is forced off whatever the argument says: mask 2 gives
        // false, mask 0 keeps the passed value.
        this.swipeEnabled = (mask & 2) != 0 ? false : swipeEnabled;
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // Grid layouts have neighbours to the side, so items can be dragged in all four directions
        // there; any other layout manager allows vertical drags only.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = swipeEnabled ? ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(source, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");

        int sourceAdapterPosition = source.getAdapterPosition();
        int targetAdapterPosition = target.getAdapterPosition();

        // Adjacent swaps carry the item to target and shift the items in between by one. For
        // example, source 1 and target 4 swap (1,2), (2,3) and (3,4), so items 2..4 move to 1..3.
        // When the positions are equal, the else loop runs zero times.
        if (sourceAdapterPosition < targetAdapterPosition) {
            int i = sourceAdapterPosition;
            while (i < targetAdapterPosition) {
                Collections.swap(adapter.items, i, i + 1);
                i = i + 1;
            }
        } else {
            int i = sourceAdapterPosition;
            // stop is target+1 so that the last swap is (target+1, target): source 4 and target 1
            // swap (4,3), (3,2) and (2,1).
            int stop = targetAdapterPosition + 1;
            while (i >= stop) {
                Collections.swap(adapter.items, i, i - 1);
                i = i - 1;
            }
        }

        // The list was already changed in place, so the RecyclerView's adapter must be told of the
        // move or the shown rows would not match the data.
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        Intrinsics.checkNotNull(adapter);
        adapter.notifyItemMoved(sourceAdapterPosition, targetAdapterPosition);
        OnRangeChangeListener<T> moveListener = this.adapter.longClickListener;
        if (moveListener != null) {
            moveListener.onRangeChanged(sourceAdapterPosition, targetAdapterPosition);
        }
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int adapterPosition = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.END) {
            // Only END swipes delete anything. A position outside 0..size-1, such as -1, is
            // skipped, so nothing is removed or notified.
            if (adapterPosition < adapter.items.size() && adapterPosition >= 0) {
                adapter.items.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        }

    }
}
