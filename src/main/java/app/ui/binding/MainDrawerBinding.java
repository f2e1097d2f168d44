/*
 * Wraps a DrawerLayout screen, holding its navigation view and a nested HomeLayoutBinding for the
 * main content, all supplied to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    /**
     * Through this nested binding the player controls sit two levels down, reached as
     * content.content.
     */
    @NonNull
    public final HomeLayoutBinding content;

    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final NavigationView navigationView;

    public MainDrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
            @NonNull HomeLayoutBinding content, @NonNull NavigationView navigationView) {
        // rootView and drawer are taken as separate arguments; getRoot returns rootView.
        this.rootView = rootView;
        this.content = content;
        this.drawer = drawer;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
