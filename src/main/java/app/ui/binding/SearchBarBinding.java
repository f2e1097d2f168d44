/*
 * Exposes a search bar's text input and its search and clear icons under a LinearLayout root, so
 * screen code can reach each by field; the caller supplies all views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView searchIcon;

    /**
     * Parameter order (searchInput, searchIcon, then clearIcon last) is not field order, and the
     * two ImageView arguments can be swapped without a compile error.
     */
    public SearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
            @NonNull ImageView searchIcon, @NonNull CardView searchCard,
            @NonNull ImageView clearIcon) {
        this.rootView = rootView;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
