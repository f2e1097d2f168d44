/*
 * Holds typed references for a search screen with a tabbed pager: a LinearLayout root, a search
 * input, an action button, an icon, a TabLayout and a ViewPager2. The views come straight from the
 * caller through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class SearchTabBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Three of the eleven parameters are ImageView; icon is taken from the last one, imageView3,
     * not from iconImageView, so the wanted image must be passed in the final position.
     */
    public SearchTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull LinearLayout layout2,
            @NonNull EditText inputEditText, @NonNull ImageView imageView2,
            @NonNull Button actionButton, @NonNull ImageView iconImageView,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2,
            @NonNull CardView cardView, @NonNull ImageView imageView3) {
        this.root = rootView;
        this.searchInput = inputEditText;
        this.actionButton = actionButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.icon = imageView3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
