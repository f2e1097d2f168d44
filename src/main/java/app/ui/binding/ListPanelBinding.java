/*
 * Groups a panel's views under a LinearLayout root: a title, a RecyclerView list, a search bar
 * with its EditText input, and two icons. Every field is final and set in the constructor from
 * views the caller already has, so the binding adds no lookup or inflation step.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView actionButtonIcon;

    /**
     * Several parameters share a type (ImageView, LinearLayout), so the compiler will not catch
     * swapped icon, closeIcon or actionButtonIcon arguments; pass them in this order.
     */
    public ListPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
            @NonNull Button closeButton, @NonNull TextView title,
            @NonNull RecyclerView list, @NonNull ImageView icon,
            @NonNull LinearLayout searchBar, @NonNull EditText searchInput,
            @NonNull CardView closeActionButton, @NonNull ImageView actionButtonIcon) {
        this.rootView = rootView;
        this.icon = icon;
        this.list = list;
        this.searchBar = searchBar;
        this.searchInput = searchInput;
        this.title = title;
        this.actionButtonIcon = actionButtonIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
