/*
 * Holds typed references for a header-and-pager screen under a LinearLayout root. These are a
 * header, back and clear icons, a search input, a title, an action button, a TabLayout and a
 * ViewPager2. There is no inflate method, so the caller passes all thirteen views in.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * header is taken from the third argument, layout, not from container; backIcon and clearIcon
     * come from the twelfth and thirteenth arguments in that order, so same-typed views must be
     * passed in exactly those positions.
     */
    public TabPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull LinearLayout layout, @NonNull LinearLayout layout2,
            @NonNull ImageView imageView, @NonNull Button button,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2,
            @NonNull EditText editText, @NonNull CardView cardView,
            @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
        this.root = rootView;
        this.header = layout;
        this.actionButton = button;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.searchInput = editText;
        this.titleText = textView;
        this.backIcon = imageView2;
        this.clearIcon = imageView3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
