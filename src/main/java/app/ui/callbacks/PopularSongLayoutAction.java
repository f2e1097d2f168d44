/*
 * No-argument Kotlin lambda for the popular-song screen that reveals its tabbed layout. Tabs,
 * pager, back image and overlay become visible, the divider is hidden while keeping its space, and
 * the pager jumps to a page chosen by PlayConfig. It returns Unit, so Kotlin callers can treat it
 * as a () -> Unit.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.datastore.PlayConfig;
import app.ui.binding.MainScreenBinding2;
import com.music.player.mvvm.ui.activity.PopularSongActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PopularSongLayoutAction extends Lambda implements Function0 {

    public final PopularSongActivity activity;

    public PopularSongLayoutAction(PopularSongActivity activity) {
        // 0 is the lambda's arity, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The binding is re-read before every view change. If it is unset at any read, control
        // falls out of the nested ifs to the uninitialized-property exception at the end, possibly
        // after some views have already been shown.
        MainScreenBinding2 binding = this.activity.binding;
        if (binding != null) {
            binding.tabs.setVisibility(View.VISIBLE);
            binding = this.activity.binding;
            if (binding != null) {
                binding.pager.setVisibility(View.VISIBLE);
                binding = this.activity.binding;
                if (binding != null) {
                    binding.backImage.setVisibility(View.VISIBLE);
                    binding = this.activity.binding;
                    if (binding != null) {
                        binding.overlay.setVisibility(View.VISIBLE);
                        binding = this.activity.binding;
                        if (binding != null) {
                            // INVISIBLE rather than GONE keeps the divider's space in the layout,
                            // so the views around it do not shift.
                            binding.divider.setVisibility(View.INVISIBLE);
                            binding = this.activity.binding;
                            if (binding != null) {
                                ViewPager2 pager = binding.pager;
                                PlayConfig config = PlayConfig.INSTANCE;
                                // Page 0 when PlayConfig.isRadioMode is set, otherwise page
                                // 1. Passing false jumps there without the scroll animation.
                                pager.setCurrentItem(PlayConfig.isRadioMode ? 0 : 1, false);
                                return Unit.INSTANCE;
                            }
                        }
                    }
                }
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
