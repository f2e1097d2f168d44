/*
 * Stores the rating dialog's views as the constructor receives them, with no lookup of its own;
 * getRoot returns rootView, the outermost frame, which is what a dialog shows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of dialog_evaluate (the rating dialog): four star images, the animated fifth star, the
 * star row and the intro animation.
 */
public final class EvaluateBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    /**
     * A second FrameLayout distinct from rootView; getRoot never returns it.
     */
    @NonNull public final FrameLayout root;
    @NonNull public final ImageView ivStar01;
    @NonNull public final ImageView ivStar02;
    @NonNull public final ImageView ivStar03;
    @NonNull public final ImageView ivStar04;
    /**
     * The fifth star alone is a LottieAnimationView; the first four are plain ImageView.
     */
    @NonNull public final LottieAnimationView ivStar05;
    @NonNull public final LinearLayout selectStar;
    @NonNull public final LottieAnimationView showStarAnim;

    /**
     * ivStar01 to ivStar04 share one type, so swapping two of them in a call compiles and mixes up
     * the star order.
     */
    public EvaluateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root, @NonNull ImageView ivStar01,
            @NonNull ImageView ivStar02, @NonNull ImageView ivStar03, @NonNull ImageView ivStar04,
            @NonNull LottieAnimationView ivStar05, @NonNull LinearLayout selectStar,
            @NonNull LottieAnimationView showStarAnim) {
        this.rootView = rootView;
        this.root = root;
        this.ivStar01 = ivStar01;
        this.ivStar02 = ivStar02;
        this.ivStar03 = ivStar03;
        this.ivStar04 = ivStar04;
        this.ivStar05 = ivStar05;
        this.selectStar = selectStar;
        this.showStarAnim = showStarAnim;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
