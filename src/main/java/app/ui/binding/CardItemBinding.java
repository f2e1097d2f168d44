/*
 * Binds a card layout through data binding: the public constructor maps the view tree into an
 * eight-slot array using idMap, and the private one casts each slot to its view type for
 * ViewDataItemBinding. A dirty-flag word, read and written under a lock on the instance, records
 * whether a rebind is pending. The constructor and invalidateAll set it to 1 and call
 * requestRebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public class CardItemBinding extends ViewDataItemBinding {
    // View ids mapped to their slots in the bindings array.
    @Nullable
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        // Slot 0 stays free for the root card, so the child ids take slots 1 to 7. The private
        // constructor's casts rely on these numbers: for example, count_tip maps to slot 5, which
        // becomes the TextView passed as countTip.
        idMap.put(R.id.type_bg, 1);
        idMap.put(R.id.iv_part_bg, 2);
        idMap.put(R.id.iv_top_mark, 3);
        idMap.put(R.id.icon1, 4);
        idMap.put(R.id.count_tip, 5);
        idMap.put(R.id.icon2, 6);
        idMap.put(R.id.name_tip, 7);
    }

    public long dirtyFlags = -1L;

    public CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 sizes the array as the root slot plus the seven ids above, so adding an id to
        // idMap needs a larger count and a matching cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, idMap));
    }

    // Receives the mapped views so they can be handed to the super constructor.
    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[6],
                (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (TextView) bindings[7],
                (ConstraintLayout) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        // Tags the root view with this binding so the binding can later be found from the view.
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
