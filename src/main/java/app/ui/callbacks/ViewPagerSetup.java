/*
 * Zero-argument function that reveals MainActivity's main content and selects its starting page.
 * It makes the tab bar, pager, header and footer visible and hides the placeholder. It then moves
 * the pager to page 0 in radio mode or to page 1 otherwise.
 */
package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.music.player.ui.activity.MainActivity;

import app.billing.model.Lambda;
import app.datastore.PlayConfig;
import app.functions.Function0;
import app.lang.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.MainDrawerBinding;

/**
 * The activity's binding must be set before invoke. Every step reads it again and throws
 * UninitializedPropertyAccessException when it is null, and any views already changed keep their
 * new visibility.
 */
public final class ViewPagerSetup extends Lambda implements Function0 {
    public final MainActivity activity;

    public ViewPagerSetup(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        MainDrawerBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 is View.VISIBLE.
        binding.content.tabBar.setVisibility(0);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.content.viewPager.setVisibility(0);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.content.headerView.setVisibility(0);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.content.footerView.setVisibility(0);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 4 is View.INVISIBLE, so the placeholder still keeps its layout space while the content
        // shows.
        binding.content.placeholderView.setVisibility(4);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewPager2 viewPager = binding.content.viewPager;
        PlayConfig playConfig = PlayConfig.INSTANCE;
        // false jumps straight to the page with no smooth scroll; for example, with isRadioMode
        // false the pager lands on page 1.
        viewPager.setCurrentItem(!PlayConfig.isRadioMode ? 1 : 0, false);
        // Returning Unit lets callers use this object as a Kotlin () -> Unit.
        return Unit.INSTANCE;
    }
}
