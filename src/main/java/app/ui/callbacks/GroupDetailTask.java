/*
 * Runs one of two setup steps for the group detail screen, chosen by mode. Mode 0 builds the tab
 * area: a PlayQueueController becomes the pager adapter and is stored in a Ref that
 * GroupDetailTabListener reads. The tab layout is paired with the pager through a
 * TabLayoutMediator, and the toolbar container's BottomSheetBehavior gets a
 * BottomSheetSlideCallback carrying a GroupDetailRevealAction before the container is hidden. Any
 * other mode launches a ReloadPlaylistCoroutine for the activity's groupId in the view model's
 * scope, wrapped with fixed error and completion handlers. Mode 0 throws if the activity's binding
 * is unassigned.
 */
package app.ui.callbacks;

import androidx.lifecycle.ViewModelKt;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.music.player.ui.activity.GroupDetailNormalActivity;

import java.util.List;
import java.util.Objects;

import app.media.StringResources;
import app.playing.PlayQueueController;
import app.ui.binding.MainScreenBinding;
import app.viewmodel.GroupDetailNormalModel;
import app.viewmodel.ReloadPlaylistCoroutine;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.SafeLaunchCoroutine;
import app.viewmodel.launch.ScopeLauncher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class GroupDetailTask implements Runnable {
    /**
     * 0 selects the tab setup; every other value selects the playlist reload.
     */
    public final int mode;
    public final GroupDetailNormalActivity activity;

    public GroupDetailTask(GroupDetailNormalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Sets up the tabs, the pager and the bottom sheet.
                GroupDetailNormalActivity activity = this.activity;
                int defaultFlag = GroupDetailNormalActivity.defaultFlag;
                // Throws if the activity reference is null, before any view is touched.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The Ref lets the tab listener, built later, see the same controller instance
                // that the pager uses.
                Ref.ObjectRef<PlayQueueController> adapterRef = new Ref.ObjectRef<>();
                PlayQueueController controller = new PlayQueueController(activity);
                adapterRef.element = controller;
                MainScreenBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.pager.setAdapter(controller);
                // Titles are listed radio first and songs second, the same order
                // GroupDetailRevealAction uses for pager items 0 and 1.
                List tabs = x9.a_2.o(new String[]{StringResources.getString3(R.string.str_radio), StringResources.getString3(R.string.str_songs)});
                MainScreenBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TabLayout tabLayout = binding1.tabLayout;
                ViewPager2 pager = binding1.pager;
                androidx.privacysandbox.ads.adservices.java.internal.a_2 tabMediatorCallback = new androidx.privacysandbox.ads.adservices.java.internal.a_2(activity, tabs);
                new TabLayoutMediator(tabLayout, pager, tabMediatorCallback).a();
                MainScreenBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TabLayout tabLayout2 = binding2.tabLayout;
                GroupDetailTabListener tabListener = new GroupDetailTabListener(adapterRef, activity);
                // The listener goes into the layout's G list only if that list does not already
                // contain an equal one.
                if (!tabLayout2.G.contains(tabListener)) {
                    tabLayout2.G.add(tabListener);
                }
                float dimension = activity.getResources().getDimension(R.dimen.dp_11);
                MainScreenBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The container's top and the dp_11 size are captured now and handed to the slide
                // callback as fixed values.
                int top = binding3.toolbarContainer.getTop();
                GroupDetailRevealAction revealAction = new GroupDetailRevealAction(activity);
                MainScreenBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                BottomSheetBehavior behavior = BottomSheetBehavior.from(binding4.toolbarContainer);
                activity.bottomSheetBehavior = behavior;
                if (behavior != null) {
                    BottomSheetSlideCallback sheetCallback = new BottomSheetSlideCallback(activity, revealAction, top, dimension);
                    if (!behavior.I.contains(sheetCallback)) {
                        behavior.I.add(sheetCallback);
                    }
                }
                MainScreenBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE; the container is hidden only after its top has been read and its
                // behavior configured.
                binding5.toolbarContainer.setVisibility(8);
                break;
            default:
                // Reloads the group's playlist in the view model scope.
                GroupDetailNormalActivity activity2 = this.activity;
                int defaultFlag2 = GroupDetailNormalActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // requireNonNull below throws a NullPointerException if getViewModel returned
                // null, before the coroutine is built.
                GroupDetailNormalModel viewModel = activity2.getViewModel();
                long groupId = activity2.groupId;
                Objects.requireNonNull(viewModel);
                ReloadPlaylistCoroutine reloadCoroutine = new ReloadPlaylistCoroutine(groupId, viewModel, null);
                // Shared singleton handlers; SafeLaunchCoroutine receives the reload together with
                // them.
                ErrorHandler onError = ErrorHandler.INSTANCE;
                CompleteHandler onComplete = CompleteHandler.INSTANCE;
                Intrinsics.checkNotNullParameter(onError, "onError");
                Intrinsics.checkNotNullParameter(onComplete, "onComplete");
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                int handlerFlag = bb.d0_2.a0;
                bb.d0_2.a_2 handlerKey = bb.d0_2.a_2.c;
                // Passed to bb.e_2.e together with the view model's scope and a ScopeLauncher
                // built from handlerKey and the view model.
                bb.e_2.e(viewModelScope, new ScopeLauncher(handlerKey, viewModel), 0, new SafeLaunchCoroutine(reloadCoroutine, onError, onComplete, null), 2, null);
                break;
        }
    }
}
