/*
 * Gathers the main screen's views in one place: an app bar, a tab strip with four text tabs, a
 * ViewPager2, a RecyclerView, header images and overlays, and a nested MediaPlayControlBinding.
 * Fragments and the activity use it to reach these views without repeated lookups. It has no
 * behaviour beyond returning its FrameLayout root from getRoot, and every reference is fixed once
 * the constructor runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final LinearLayout actionBar;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * A nested binding, not a single view, so the play control's children are reached through its
     * own fields rather than through this class.
     */
    @NonNull
    public final MediaPlayControlBinding headerBinding;

    @NonNull
    public final RelativeLayout headerContainer;

    @NonNull
    public final View overlay;

    /**
     * The pager and the tabs field sit side by side here, but nothing in this class links them;
     * any pairing of tab strip and pages is done by the caller.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final AppCompatTextView tabOne;

    @NonNull
    public final AppCompatTextView tabThree;

    @NonNull
    public final AppCompatTextView tabFour;

    @NonNull
    public final AppCompatTextView tabTwo;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final LinearLayout toolbarRow;

    /**
     * Takes twenty-four views in a fixed order and renames many of them: headerFrame becomes
     * headerContainer, actionFrame becomes contentFrame, leftButton becomes toolbarRow and
     * rightButton becomes bottomBar. In the same way headerExpand becomes recyclerView,
     * middleImage backImage, headerBackground divider, sidebar tabs, contentBack searchIcon,
     * centerButton actionBar, headerCover menuIcon, headerOverlay overlay and cardTwoItem pager.
     */
    public MainScreenBinding2(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull RelativeLayout headerFrame, @NonNull FrameLayout actionFrame,
            @NonNull LinearLayout leftButton, @NonNull LinearLayout rightButton,
            @NonNull ImageView rootBack, @NonNull CoordinatorLayout content,
            @NonNull MediaPlayControlBinding headerBinding, @NonNull RecyclerView headerExpand,
            @NonNull ImageView middleImage, @NonNull View headerBackground, @NonNull TabLayout sidebar,
            @NonNull CollapsingToolbarLayout toolbar, @NonNull ImageView contentBack,
            @NonNull LinearLayout centerButton, @NonNull ImageView headerCover,
            @NonNull TextView toolbarTitle, @NonNull AppCompatTextView subtitle1,
            @NonNull AppCompatTextView subtitle3, @NonNull AppCompatTextView subtitle4,
            @NonNull AppCompatTextView subtitle2, @NonNull View headerOverlay,
            @NonNull ViewPager2 cardTwoItem) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.headerContainer = headerFrame;
        this.contentFrame = actionFrame;
        this.toolbarRow = leftButton;
        this.bottomBar = rightButton;
        this.headerBinding = headerBinding;
        this.recyclerView = headerExpand;
        this.backImage = middleImage;
        this.divider = headerBackground;
        this.tabs = sidebar;
        this.searchIcon = contentBack;
        this.actionBar = centerButton;
        this.menuIcon = headerCover;
        this.titleText = toolbarTitle;
        this.tabOne = subtitle1;
        this.tabTwo = subtitle3;
        this.tabThree = subtitle4;
        this.tabFour = subtitle2;
        this.overlay = headerOverlay;
        this.pager = cardTwoItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
