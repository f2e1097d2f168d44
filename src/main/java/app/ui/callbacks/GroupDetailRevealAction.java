/*
 * Restores the group detail screen's tab area when invoked. The tab bar, pager, back icon and
 * bottom divider become visible, the top divider turns invisible, and the pager jumps to the tab
 * that matches the radio-mode flag. GroupDetailTask builds one and hands it to the
 * BottomSheetSlideCallback it registers. Each view access rereads the activity's binding and
 * throws if the binding has not been assigned, so the action must only run after the activity has
 * set it.
 */
package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.music.player.ui.activity.GroupDetailNormalActivity;

import app.datastore.PlayConfig;
import app.ui.binding.MainScreenBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupDetailRevealAction extends Lambda implements Function0 {
    public final GroupDetailNormalActivity activity;

    public GroupDetailRevealAction(GroupDetailNormalActivity activity) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        MainScreenBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.tabLayout.setVisibility(0);
        MainScreenBinding binding2 = this.activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.pager.setVisibility(0);
        MainScreenBinding binding3 = this.activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.backIcon.setVisibility(0);
        MainScreenBinding binding4 = this.activity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.bottomDivider.setVisibility(0);
        MainScreenBinding binding5 = this.activity.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 4 is View.INVISIBLE, so the divider keeps its layout space; the views above use 0,
        // View.VISIBLE.
        binding5.divider.setVisibility(4);
        MainScreenBinding binding6 = this.activity.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewPager2 pager = binding6.pager;
        // Tab 0 is the radio tab, tab 1 the songs tab.
        int activeTab = !PlayConfig.isRadioMode ? 1 : 0;
        // false skips the smooth-scroll animation; for example, with isRadioMode false the pager
        // lands on item 1 at once.
        pager.setCurrentItem(activeTab, false);
        return Unit.INSTANCE;
    }
}
