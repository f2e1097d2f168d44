/*
 * Holds a card-style block: a ConstraintLayout root containing a CardView, an image button, a
 * RelativeLayout container and a RecyclerView, all given to the constructor and exposed as final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final AppCompatImageButton button;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RecyclerView list;

    /**
     * Each argument is stored under the field of the same name, so argument order matches the
     * fields one to one.
     */
    public RecyclerCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
            @NonNull AppCompatImageButton button, @NonNull RelativeLayout container,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.card = card;
        this.button = button;
        this.container = container;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
