/*
 * One Runnable class whose action code picks which part of MainActivity setup to run. Action 0
 * reads the launch intent, logs an analytics event for certain from_type values and may open
 * PopularSongActivity. Action 1 calls initDelayed. Any other value sets a PlayQueueController as
 * the view pager adapter, ties the tab layout to the pager with two titles, and attaches a
 * callback to the bottom sheet. Each branch reads the activity's fields at run time, so the
 * binding must already be set when the task runs.
 */
package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.music.player.ui.activity.MainActivity;
import com.music.player.mvvm.ui.activity.PopularSongActivity;

import java.util.List;

import analytics.AdRevenueTracker;
import kotlin.jvm.internal.Ref;
import app.util.ActivityNavigator;
import app.media.StringResources;
import app.playing.PlayQueueController;
import app.ui.binding.MainActivityBinding;
import app.ui.binding.MainContentBinding;
import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import stdlib.KotlinUtils;

public final class MainInitTask implements Runnable {
    /**
     * Any value other than 0 or 1 selects the pager and bottom sheet setup.
     */
    public final int action;
    public final MainActivity activity;
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                Intrinsics.f(mainActivity, "this$0");
                if (mainActivity.getIntent() != null) {
                    // The from_type values 8 and 9 each log their own event. A missing extra reads
                    // as 0 and logs nothing.
                    int from_type = mainActivity.getIntent().getIntExtra("from_type", 0);
                    if (from_type == 8) {
                        AdRevenueTracker.getInstance(mainActivity).logEvent("推送_通过本地推送打开应用", "推送_通过本地推送打开应用");
                    } else if (from_type == 9) {
                        AdRevenueTracker.getInstance(mainActivity).logEvent("推送_通过云推送打开应用", "推送_通过云推送打开应用");
                    }
                    // The deep link check runs whatever the from_type value was.
                    if (Intrinsics.a(mainActivity.getIntent().getStringExtra("Deeplink"), "Popular_Song"))
                        ActivityNavigator.launchActivity(mainActivity, PopularSongActivity.class, false);
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                Intrinsics.f(mainActivity, "this$0");
                mainActivity.initDelayed();
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                Intrinsics.f(mainActivity, "this$0");
                // The controller goes into a Ref.ObjectRef so that MainTabListener, created below,
                // reaches the same adapter instance the pager uses.
                Ref.ObjectRef<PlayQueueController> objectRef = new Ref.ObjectRef<>();
                PlayQueueController playQueueController = new PlayQueueController(mainActivity);
                objectRef.element = playQueueController;
                MainActivityBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                binding.content.viewPager.setAdapter(playQueueController);
                // Two tab titles, radio then songs, are passed to a_2 together with the activity.
                List<String> mTabTitles = KotlinUtils.listOf(new String[]{StringResources.getString3(R.string.str_radio), StringResources.getString3(R.string.str_songs)});
                MainActivityBinding binding2 = mainActivity.binding;
                if (binding2 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                MainContentBinding inBinding = binding2.content;
                TabLayout tabLayout = inBinding.tabLayout;
                ViewPager2 viewPager2 = inBinding.viewPager;
                androidx.privacysandbox.ads.adservices.java.internal.a_2 queueAdapter = new androidx.privacysandbox.ads.adservices.java.internal.a_2(mainActivity, mTabTitles);
                new com.google.android.material.tabs.b_2(tabLayout, viewPager2, queueAdapter).a();
                MainActivityBinding binding3 = mainActivity.binding;
                if (binding3 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                TabLayout tabLayout2 = binding3.content.tabLayout;
                MainTabListener tabListener = new MainTabListener(objectRef, mainActivity);
                // The listener is added to the tab layout's G list only if it is not already
                // there.
                if (!tabLayout2.G.contains(tabListener))
                    tabLayout2.G.add(tabListener);
                float dimension = mainActivity.getResources().getDimension(R.dimen.dp_11);
                MainActivityBinding binding4 = mainActivity.binding;
                if (binding4 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                // The sheet's top is read now, before the callback exists. It is handed to
                // MainSheetCallback together with the dp_11 dimension and an AudioEditorFragment
                // built for this activity.
                int top = binding4.content.bottomSheet.getTop();
                final AudioEditorFragment rangeEditFragment = new AudioEditorFragment(mainActivity);
                MainActivityBinding binding5 = mainActivity.binding;
                if (binding5 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.g(binding5.content.bottomSheet);
                mainActivity.bottomSheetBehavior = bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    MainSheetCallback sheetCallback = new MainSheetCallback(mainActivity, rangeEditFragment, top, dimension);
                    if (!bottomSheetBehavior.I.contains(sheetCallback))
                        bottomSheetBehavior.I.add(sheetCallback);
                }
                return;
            }
        }
    }
    /**
     * The action code is fixed at construction, so each instance runs only one branch.
     */
    public MainInitTask(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }
}
