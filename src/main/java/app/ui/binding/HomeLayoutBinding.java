/*
 * Holds the views of a home screen rooted at a CoordinatorLayout: toolbar pieces, two TabLayout
 * and two ViewPager2 widgets, header and cover views, and a nested MediaPlayControlBinding for an
 * included section. Callers reach these through public final fields set once in the constructor.
 * There is no inflate or bind here, so the caller must build every view, including the nested
 * binding, before constructing this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.music.player.mvvm.ui.view.NestedScrollableHost;

public final class HomeLayoutBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final RelativeLayout toolbarActions;

    @NonNull
    public final LinearLayout moreButton;

    @NonNull
    public final LinearLayout toolbarIcons;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TabLayout folderTabs;

    @NonNull
    public final ViewPager2 folderViewPager;

    /**
     * content is a whole binding, not a view: the included section's widgets are read as
     * content.<field>, and its root view through content.getRoot().
     */
    @NonNull
    public final MediaPlayControlBinding content;

    @NonNull
    public final ImageView coverImage;

    /**
     * divider and subtitleTitle are typed as plain View, so any view subclass can fill them.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TabLayout topTabLayout;

    @NonNull
    public final ImageView toolbarBackBtn;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final View subtitleTitle;

    @NonNull
    public final ViewPager2 topViewPager;

    /**
     * With twenty-one parameters, several of the same type (TabLayout, ViewPager2, ImageView,
     * LinearLayout), swapped arguments still compile, so callers must follow this exact order.
     */
    public HomeLayoutBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RelativeLayout toolbarActions, @NonNull LinearLayout backButton,
            @NonNull LinearLayout moreButton, @NonNull LinearLayout toolbarIcons,
            @NonNull LinearLayout headerLayout, @NonNull ImageView btnSearch,
            @NonNull TabLayout folderTabs, @NonNull ViewPager2 folderViewPager,
            @NonNull MediaPlayControlBinding content, @NonNull NestedScrollableHost scrollableHost,
            @NonNull ImageView coverImage, @NonNull View divider,
            @NonNull TextView subtitleText, @NonNull CardView toolbarCard,
            @NonNull TextView titleText, @NonNull TabLayout topTabLayout,
            @NonNull ImageView toolbarBackBtn, @NonNull ImageView actionIcon,
            @NonNull View subtitleTitle, @NonNull ViewPager2 topViewPager) {
        this.rootView = rootView;
        this.toolbarActions = toolbarActions;
        this.moreButton = moreButton;
        this.toolbarIcons = toolbarIcons;
        this.headerLayout = headerLayout;
        this.folderTabs = folderTabs;
        this.folderViewPager = folderViewPager;
        this.content = content;
        this.coverImage = coverImage;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.topTabLayout = topTabLayout;
        this.toolbarBackBtn = toolbarBackBtn;
        this.actionIcon = actionIcon;
        this.subtitleTitle = subtitleTitle;
        this.topViewPager = topViewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the CoordinatorLayout itself, the view to pass to setContentView or to attach to
        // a parent.
        return rootView;
    }

}
