/*
 * Keeps the backing list for this package's row adapters, with clearing, bounds-checked removal
 * and whole-list replacement. Each of these ends with a full refresh through notifyDataSetChanged.
 * Subclasses read items directly to count and bind rows.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    public final List<T> items;
    public OnItemClickListener<T> listener;
    public OnRangeChangeListener<T> longClickListener;

    public BaseListAdapter(List list, int flags) {
        // Bit 1 of flags asks for a fresh empty list instead of the given one
        List<T> initialItems;
        if ((flags & 1) != 0) {
            initialItems = new ArrayList<>();
        } else {
            initialItems = list;
        }
        // With bit 1 clear, the caller's list object itself is stored, so later clear, remove and
        // addAll calls change that same list.
        this.items = initialItems;
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public final void removeItem(int position) {
        // Positions outside 0..size-1, such as -1 or size, are ignored and trigger no refresh.
        if (position < this.items.size() && position >= 0) {
            this.items.remove(position);
            notifyDataSetChanged();
        }
    }

    public final void setItems(List<? extends T> list) {
        this.items.clear();
        notifyDataSetChanged();
        // Replaces the contents rather than the list object, because items is final.
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
