/*
 * Gathers the views of a main screen into final fields, all set once by the constructor: an app
 * bar area, a tab strip with a ViewPager2, a playlist RecyclerView with its empty-state text, and
 * a nested MediaPlayControlBinding for the mini player. Holding the mini player as its own binding
 * lets callers reach its controls through miniPlayer. getRoot returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding implements ViewBinding {

  @NonNull public final FrameLayout root;

  @NonNull public final TextView firstText;

  @NonNull public final AppBarLayout appbarMain;

  @NonNull public final RelativeLayout appbarTop;

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final LinearLayout firstLinearLayout;

  @NonNull public final LinearLayout secondLinearLayout;

  @NonNull public final ImageView ivAvatar;

  /**
   * This is a nested binding rather than a view, so the mini player's own layout view is reached
   * through miniPlayer.getRoot().
   */
  @NonNull public final MediaPlayControlBinding miniPlayer;

  /**
   * The list and its empty-state text below are held side by side, so both can be reached from
   * this one binding.
   */
  @NonNull public final RecyclerView playlist;

  @NonNull public final TextView playlistsEmpty;

  @NonNull public final LinearLayout thirdLinearLayout;

  @NonNull public final TextView secondText;

  @NonNull public final ImageView textBtn;

  @NonNull public final ImageView textBtn1;

  @NonNull public final View firstView;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ImageView image;

  @NonNull public final LinearLayout fourthLinearLayout;

  @NonNull public final ImageView secondImage;

  @NonNull public final TextView thirdText;

  @NonNull public final TextView fourthText;

  @NonNull public final View secondView;

  @NonNull public final ViewPager2 viewPager;

  /**
   * Arguments must follow the layout order. Many neighbouring parameters share a type, so swapping
   * firstLinearLayout and secondLinearLayout, or textBtn and textBtn1, still compiles and stores
   * the wrong view in each field.
   */
  public MainScreenBinding(@NonNull FrameLayout root, @NonNull TextView firstText,
      @NonNull AppBarLayout appbarMain, @NonNull RelativeLayout appbarTop, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout, @NonNull ImageView ivAvatar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MediaPlayControlBinding miniPlayer,
      @NonNull RecyclerView playlist, @NonNull TextView playlistsEmpty, @NonNull LinearLayout thirdLinearLayout,
      @NonNull TextView secondText, @NonNull ImageView textBtn, @NonNull ImageView textBtn1,
      @NonNull View firstView, @NonNull TabLayout tabLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView image, @NonNull LinearLayout fourthLinearLayout, @NonNull ImageView secondImage,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull View secondView,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.firstText = firstText;
    this.appbarMain = appbarMain;
    this.appbarTop = appbarTop;
    this.frameLayout = frameLayout;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.ivAvatar = ivAvatar;
    this.miniPlayer = miniPlayer;
    this.playlist = playlist;
    this.playlistsEmpty = playlistsEmpty;
    this.thirdLinearLayout = thirdLinearLayout;
    this.secondText = secondText;
    this.textBtn = textBtn;
    this.textBtn1 = textBtn1;
    this.firstView = firstView;
    this.tabLayout = tabLayout;
    this.image = image;
    this.fourthLinearLayout = fourthLinearLayout;
    this.secondImage = secondImage;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.secondView = secondView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer FrameLayout, which is the view a host places on screen.
    return root;
  }
}
