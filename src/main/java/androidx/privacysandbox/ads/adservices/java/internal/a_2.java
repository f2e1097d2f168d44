/*
 * Packs many small callbacks into one class: each constructor stores a tag in c, a target in d and
 * a payload in e, and the interface method a caller later invokes switches on c to cast d and e
 * back and run the matching branch. The branches build tab headers for three activities, handle
 * permission results that set a ringtone or start a download, and handle a timer picker and
 * storage tasks. Others are Task continuations that record fetch status, native and paid ad events
 * feeding AdRevenueTracker, a future resolver and player listener fan-out. All three fields are
 * final, so an instance keeps its tag and arguments for its lifetime, and instances share no state
 * with each other.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import bb.d0_2;
import bb.f0_2;
import bb.i0_2;
import bb.l0_2;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.activity.GroupDetailNormalActivity;
import com.music.player.mvvm.ui.activity.MainActivity;
import com.music.player.mvvm.ui.activity.PopularSongActivity;

import h9.f_2;

import app.dialog.DialogHelper;
import app.dialog.SelectionCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.album.LibraryFragment;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import n4.t_2;

import ads.AdViewController;
import ads.InlineAdController;
import ads.BaseViewModel;
import ads.FolderViewModel;
import ads.RewardedInterstitialLoadCallback;
import ads.LanguageNativeAdState;

import app.topics.r_2;

import app.viewmodel.SetRingTask;
import app.viewmodel.NormalViewModel;
import app.viewmodel.MusicViewModel2;

import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.SafeLaunchCoroutine;
import app.viewmodel.launch.ScopeLauncher;

import app.billing.model.y_2;

import app.media.ToastUtils;
import app.media.RingtoneSetter;

import app.ui.binding.MainTabPlayQueueTextBinding;

import app.datastore.PlayConfig;

import analytics.AdRevenueTracker;

import adpolicy.IntervalPolicy;

import download.DownloadRegistry;

import event.NativeAdLoadedEvent;

/**
 * Implements every listed callback interface at once; which method does meaningful work for an
 * instance depends on the tag its constructor chose.
 */
public final class a_2
        implements CallbackToFutureAdapter.Resolver, p_2.a_2, p_2.b_2, v2.b_2.a_2, k5.a_2.a_3,
        OnCompleteListener, Continuation, OnPaidEventListener, NativeAd.OnNativeAdLoadedListener,
        com.google.android.material.tabs.b_2.b_3, f_2 {

    /**
     * Branch tag fixed by the constructor overload, each of 0 to 27 belonging to exactly one
     * constructor; b, c, onComplete, onNativeAdLoaded, attachCompleter and the two-argument invoke
     * never test it.
     */
    public final int c;
    /**
     * The constructor's first argument; each branch casts it back to the type that constructor
     * accepted.
     */
    public final Object d;
    /**
     * The constructor's second argument, cast back the same way, except for tag 0 where it is
     * passed on uncast.
     */
    public final Object e;

    // 顶部 Tab 标题配置
    @Override
    public void a(TabLayout.g_2 tab, int position) {
        // Tag 21 serves GroupDetailNormalActivity, 23 MainActivity, and every other tag lands in
        // the PopularSongActivity branch built with tag 25; the three branches run the same steps.
        switch (c) {
            case 21:
                GroupDetailNormalActivity activity = (GroupDetailNormalActivity) d;
                List titles = (List) e;
                int defaultFlag21 = GroupDetailNormalActivity.defaultFlag;
                i0_2.f(activity, "this$0");
                i0_2.f(titles, "$titles");
                // A fresh header binding is inflated per tab and titled from titles.get(position),
                // so position must be inside the list or get throws IndexOutOfBoundsException.
                MainTabPlayQueueTextBinding binding = MainTabPlayQueueTextBinding.inflate(LayoutInflater.from(activity), null, false);
                binding.title.setText((CharSequence) titles.get(position));
                // The marker line goes on tab 0 in radio mode and on tab 1 otherwise: isRadioMode
                // true gives position 0 visible and 1 hidden, false gives the reverse, and
                // positions 2 and up never show it.
                if (position == 0) {
                    PlayConfig config = PlayConfig.INSTANCE;
                    if (PlayConfig.isRadioMode) {
                        binding.bottomLine.setVisibility(View.VISIBLE);
                        // Same hand-off as the fall-through path below; returning here only skips
                        // the position 1 test, which cannot match.
                        tab.e = binding.root;
                        tab.c();
                        return;
                    }
                }
                if (position == 1) {
                    PlayConfig config = PlayConfig.INSTANCE;
                    if (!PlayConfig.isRadioMode) {
                        binding.bottomLine.setVisibility(View.VISIBLE);
                    }
                }
                // Every path ends by storing binding.root in tab.e and calling tab.c(), whether
                // the marker is shown or not.
                tab.e = binding.root;
                tab.c();
                break;
            case 23:
                MainActivity mainActivity = (MainActivity) d;
                List mainTitles = (List) e;
                int defaultFlag23 = MainActivity.defaultFlag;
                i0_2.f(mainActivity, "this$0");
                i0_2.f(mainTitles, "$titles");
                MainTabPlayQueueTextBinding binding2 = MainTabPlayQueueTextBinding.inflate(LayoutInflater.from(mainActivity), null, false);
                binding2.title.setText((CharSequence) mainTitles.get(position));
                // Same radio-mode marker rule as the GroupDetailNormalActivity branch.
                if (position == 0) {
                    PlayConfig config = PlayConfig.INSTANCE;
                    if (PlayConfig.isRadioMode) {
                        binding2.bottomLine.setVisibility(View.VISIBLE);
                        tab.e = binding2.root;
                        tab.c();
                        return;
                    }
                }
                if (position == 1) {
                    PlayConfig config = PlayConfig.INSTANCE;
                    if (!PlayConfig.isRadioMode) {
                        binding2.bottomLine.setVisibility(View.VISIBLE);
                    }
                }
                tab.e = binding2.root;
                tab.c();
                break;
            default:
                PopularSongActivity popularSongActivity = (PopularSongActivity) d;
                List popularTitles = (List) e;
                int defaultFlag25 = PopularSongActivity.defaultFlag;
                i0_2.f(popularSongActivity, "this$0");
                i0_2.f(popularTitles, "$titles");
                MainTabPlayQueueTextBinding binding3 = MainTabPlayQueueTextBinding.inflate(LayoutInflater.from(popularSongActivity), null, false);
                binding3.title.setText((CharSequence) popularTitles.get(position));
                // Same radio-mode marker rule as the other two branches.
                if (position == 0) {
                    PlayConfig config = PlayConfig.INSTANCE;
                    if (PlayConfig.isRadioMode) {
                        binding3.bottomLine.setVisibility(View.VISIBLE);
                        tab.e = binding3.root;
                        tab.c();
                        return;
                    }
                }
                if (position == 1) {
                    PlayConfig config = PlayConfig.INSTANCE;
                    if (!PlayConfig.isRadioMode) {
                        binding3.bottomLine.setVisibility(View.VISIBLE);
                    }
                }
                tab.e = binding3.root;
                tab.c();
                break;
        }
    }

    // 权限请求结果回调
    @Override
    public void accept(Object value) {
        // value is cast to w7.a_2 and its b flag is tested first, then c; if neither is set a
        // permission-settings dialog opens. Tag 22 and the default branch pass 2 to that dialog,
        // tag 24 passes 1.
        switch (c) {
            case 22:
                GroupDetailNormalActivity groupActivity = (GroupDetailNormalActivity) d;
                Music ringtoneMusic = (Music) e;
                w7.a_2 permission22 = (w7.a_2) value;
                i0_2.f(groupActivity, "this$0");
                if (permission22.b) {
                    RingtoneSetter.setRingtone(groupActivity, ringtoneMusic);
                } else if (permission22.c) {
                    ToastUtils.show(R.string.str_modify_system_permission_des);
                } else {
                    DialogHelper.INSTANCE.showPermissionSettingDialog(groupActivity, 2);
                }
                break;
            case 24:
                PopularSongActivity popularActivity = (PopularSongActivity) d;
                Music music = (Music) e;
                w7.a_2 permission24 = (w7.a_2) value;
                int defaultFlag24 = PopularSongActivity.defaultFlag;
                i0_2.f(popularActivity, "this$0");
                i0_2.f(music, "$music");
                if (permission24.b) {
                    // showAd runs before any download check, so it runs even when the song already
                    // exists or is already downloading.
                    NormalViewModel.showAd(popularActivity.getNormalViewModel(), IntervalPolicy.IGNORE_30S, null, 2, null);
                    // A sourceType of 0 stops here with the already-exists toast.
                    if (music.getSourceType() == 0) {
                        ToastUtils.show(R.string.str_song_already_exists);
                    } else {
                        // Only positive ids are looked up in DownloadRegistry; ids of 0 or below
                        // skip the in-progress check.
                        if (music.getId() > 0L) {
                            DownloadRegistry registry = DownloadRegistry.INSTANCE;
                            if (DownloadRegistry.isDownloading(String.valueOf(music.getId()))) {
                                ToastUtils.show(R.string.str_in_download_music);
                                // return leaves accept entirely, so pendingMusic is left untouched
                                // for a song already downloading.
                                return;
                            }
                        }
                        // pendingMusic is set before the quota check, so it is already stored when
                        // the unlock dialog opens.
                        popularActivity.pendingMusic = music;
                        PlayConfig config = PlayConfig.INSTANCE;
                        // Non-VIP users with downloadCount at 0 or below get the unlock dialog:
                        // vipState false with downloadCount 3 downloads, with 0 shows the dialog,
                        // and vipState true downloads whatever the count.
                        if (!PlayConfig.vipState && PlayConfig.downloadCount <= 0) {
                            DialogHelper.showUnlockDialog(DialogHelper.INSTANCE, popularActivity, null, 2);
                        } else {
                            // The video id is recorded in downloadingIds before the view model
                            // download starts.
                            popularActivity.downloadingIds.add(music.getVideoId());
                            popularActivity.getDownloadViewModel().download(music);
                        }
                    }
                } else if (permission24.c) {
                    ToastUtils.show(R.string.str_need_read_write_permission);
                } else {
                    DialogHelper.INSTANCE.showPermissionSettingDialog(popularActivity, 1);
                }
                break;
            default:
                // Built with tag 27; any tag other than 22 and 24 also reaches this branch.
                LibraryFragment fragment = (LibraryFragment) d;
                Music data = (Music) e;
                w7.a_2 permission27 = (w7.a_2) value;
                i0_2.f(fragment, "this$0");
                i0_2.f(data, "$data");
                if (permission27.b) {
                    int defaultFlag27 = LibraryFragment.defaultFlag;
                    MusicViewModel2 viewModel = fragment.getViewModel();
                    // requireActivity throws IllegalStateException when the fragment is detached,
                    // so this path needs an attached fragment.
                    FragmentActivity activity = fragment.requireActivity();
                    i0_2.e(activity, "requireActivity()");
                    // Throws NullPointerException here, before any work is scheduled, if
                    // getViewModel returned null.
                    Objects.requireNonNull(viewModel);
                    SetRingTask ringTask = new SetRingTask(activity, data, null);
                    ErrorHandler onError = ErrorHandler.INSTANCE;
                    CompleteHandler onComplete = CompleteHandler.INSTANCE;
                    i0_2.f(onError, "onError");
                    i0_2.f(onComplete, "onComplete");
                    // The ringtone task runs through bb.e_2.e on viewModelScope, which androidx
                    // cancels when the view model is cleared; SafeLaunchCoroutine receives
                    // ErrorHandler and CompleteHandler as its error and completion handlers.
                    f0_2 viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                    d0_2.a_2 key = d0_2.a_2.c;
                    bb.e_2.e(viewModelScope, new ScopeLauncher(key, viewModel), 0,
                            new SafeLaunchCoroutine(ringTask, onError, onComplete, null), 2, null);
                } else if (permission27.c) {
                    ToastUtils.show(R.string.str_modify_system_permission_des);
                } else {
                    DialogHelper.INSTANCE.showPermissionSettingDialog(fragment.getActivity(), 2);
                }
                break;
        }
    }

    // 定时时间选择回调
    public void b(Date date, View view) {
        // Reads d and e without testing c; the tag 26 constructor supplies a SelectionCallback
        // that may be null and the y_2 holder.
        SelectionCallback targetCallback = (SelectionCallback) d;
        y_2 dialog = (y_2) e;
        i0_2.f(dialog, "$mDialog");
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Only hour and minute count: 01:30 gives 1*60+30 = 90 minutes, while seconds and the date
        // are dropped, so the result lies between 0 and 1439.
        int hourMinutes = instance.get(Calendar.HOUR_OF_DAY) * 60;
        int minutes = instance.get(Calendar.MINUTE) + hourMinutes;
        // 00:00 yields 0, which shows the zero-timer toast and leaves the dialog open.
        if (minutes > 0) {
            // With a null callback the dialog is still dismissed and the selection is dropped.
            if (targetCallback != null) {
                targetCallback.onSelected(minutes);
            }
            // dialog.c is cast to Dialog and dismissed only when non-null.
            Dialog dialogView = (Dialog) dialog.c;
            if (dialogView != null) {
                dialogView.dismiss();
            }
        } else {
            ToastUtils.show(R.string.str_timer_zero_tips);
        }
    }

    // 依次转发给两个处理器
    @Override
    public void c(k5.b_2 provider) {
        // Calls d before e with the same provider; reversing the two calls changes which callback
        // sees it first.
        k5.a_2.a_3 targetCallback = (k5.a_2.a_3) d;
        k5.a_2.a_3 payloadCallback = (k5.a_2.a_3) e;
        k5.a_2.a_3<Object> unused = t_2.c;
        targetCallback.c(provider);
        payloadCallback.c(provider);
    }

    // 事件存储操作
    @Override
    public Object execute() {
        // Tag 9 hands the events Iterable to executorService.c.k; every other tag, built as 10,
        // walks the map; both paths return null.
        switch (c) {
            case 9:
                t2.f_2 executorService = (t2.f_2) d;
                Iterable events = (Iterable) e;
                executorService.c.k(events);
                break;
            default:
                t2.f_2 executorService10 = (t2.f_2) d;
                Map activeExperiments = (Map) e;
                Objects.requireNonNull(executorService10);
                // One call per map entry with INVALID_PAYLOD; an empty map makes no calls, and a
                // value that is not an Integer throws ClassCastException, while a null value
                // throws NullPointerException on unboxing.
                for (Map.Entry entry : (Set<Map.Entry>) activeExperiments.entrySet()) {
                    executorService10.i.a(((Integer) entry.getValue()).intValue(),
                            q2.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
                }
                break;
        }
        return null;
    }

    // OnCompleteListener
    @Override
    public void onComplete(Task task) {
        // Ignores c and the task outcome: activity.a(intent) runs whether the task succeeded,
        // failed or was cancelled.
        q5.d_2 activity = (q5.d_2) d;
        Intent intent = (Intent) e;
        int requestCode = q5.d_2.h;
        activity.a(intent);
    }

    // OnNativeAdLoadedListener
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        LanguageNativeAdState state = (LanguageNativeAdState) d;
        Context context = (Context) e;
        // State is fully updated before the NativeAdLoadedEvent is handed off, so code reacting to
        // it finds isLoading false, isLoaded true and nativeAd set.
        state.isLoading = Boolean.FALSE;
        EventLogger.logEvent("广告_语言选择原生_加载成功", "广告_语言选择原生_加载成功");
        state.isLoaded = true;
        state.nativeAd = nativeAd;
        nativeAd.setOnPaidEventListener(new FolderViewModel(context, nativeAd, 1));
        org.greenrobot.eventbus.a_2.b().i(new NativeAdLoadedEvent());
    }

    // OnPaidEventListener - 广告收入追踪
    @Override
    public void onPaidEvent(AdValue adValue) {
        // Tags 16, 17 and 18 read the AdViewController, InlineAdController and BaseViewModel
        // owners; any other tag, built as 20, reads the rewarded interstitial. Each passes the
        // owner ad's mediation adapter class name with adValue to the tracker for the stored
        // context.
        switch (c) {
            case 16:
                AdViewController.Listener listener16 = (AdViewController.Listener) d;
                Context ctx16 = (Context) e;
                // Throws NullPointerException before the tracker is fetched if the listener is
                // null.
                Objects.requireNonNull(listener16);
                AdRevenueTracker.getInstance(ctx16).trackAdValue(adValue,
                        listener16.owner.adView.getResponseInfo().getMediationAdapterClassName());
                break;
            case 17:
                InlineAdController.Listener listener17 = (InlineAdController.Listener) d;
                Context ctx17 = (Context) e;
                Objects.requireNonNull(listener17);
                AdRevenueTracker.getInstance(ctx17).trackAdValue(adValue,
                        listener17.owner.adView.getResponseInfo().getMediationAdapterClassName());
                break;
            case 18:
                BaseViewModel holder18 = (BaseViewModel) d;
                Context ctx18 = (Context) e;
                Objects.requireNonNull(holder18);
                AdRevenueTracker.getInstance(ctx18).trackAdValue(adValue,
                        holder18.owner.ad.getResponseInfo().getMediationAdapterClassName());
                break;
            default:
                RewardedInterstitialLoadCallback callback20 = (RewardedInterstitialLoadCallback) d;
                Context ctx20 = (Context) e;
                Objects.requireNonNull(callback20);
                AdRevenueTracker.getInstance(ctx20).trackAdValue(adValue,
                        callback20.owner.rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
                break;
        }
    }

    // Continuation - Task 链式回调
    @Override
    public Object then(Task task) {
        // Tag 13 may replace the task, 14 trims the topics manager, and any other tag, built as
        // 15, records the fetch outcome.
        switch (c) {
            case 13:
                Context context = (Context) d;
                Intent intent = (Intent) e;
                Object unused = q5.e_2.c;
                // && short-circuits, so below Android O the task result is never read; from O on,
                // a result of 402 swaps in the continueWith task from q5.e_2.a and any other
                // Integer returns the original task, while a non-Integer result throws
                // ClassCastException.
                return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                        ? q5.e_2.a(context, intent).continueWith(
                                androidx.privacysandbox.ads.adservices.adid.a_2.h,
                                com.applovin.exoplayer2.a.o_2.E)
                        : task;
            case 14:
                r_2 topicsManager13 = (r_2) d;
                String topic13 = (String) e;
                // The removal holds the manager's lock, and the unchanged task is returned so the
                // chain keeps its original result.
                synchronized (topicsManager13) {
                    topicsManager13.b.remove(topic13);
                    return task;
                }
            default:
                com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) d;
                java.util.Date fetchTime = (java.util.Date) e;
                int[] throttleTimes = com.google.firebase.remoteconfig.internal.c_2.k;
                Objects.requireNonNull(fetchHandler);
                // Success writes -1 and the fetch time in one edit; a failed task writes 2 for a
                // t5.d_2 exception and 1 for any other, and a failure with a null exception writes
                // nothing. Every write holds metadataClient.b.
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.d_2 metadataClient = fetchHandler.h;
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit()
                                .putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", fetchTime.getTime())
                                .apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof t5.d_2) {
                            com.google.firebase.remoteconfig.internal.d_2 metadataClient2 = fetchHandler.h;
                            synchronized (metadataClient2.b) {
                                metadataClient2.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            com.google.firebase.remoteconfig.internal.d_2 metadataClient2 = fetchHandler.h;
                            synchronized (metadataClient2.b) {
                                metadataClient2.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                    return task;
                }
                return task;
        }
    }

    /**
     * Each constructor fixes one tag, so the overload the compiler picks from the argument types
     * decides the branch: new a_2(context, intent) gets 13 and reaches the first case of then.
     */
    public a_2(Context target, Intent payload) {
        c = 13;
        d = target;
        e = payload;
    }

    /**
     * Tag 0 is the only tag built for attachCompleter.
     */
    public a_2(l0_2 target, Object payload) {
        c = 0;
        d = target;
        e = payload;
    }

    /**
     * Tag 4 pairs with the two-argument invoke, which reads d and e without testing c.
     */
    public a_2(com.applovin.exoplayer2.a.a_2 target, an payload) {
        c = 4;
        d = target;
        e = payload;
    }

    /**
     * The seven overloads on com.applovin.exoplayer2.a.b_2.a_2 differ only in payload type, which
     * alone selects tags 1 to 3 and 5 to 8 for the one-argument invoke.
     */
    public a_2(com.applovin.exoplayer2.a.b_2.a_2 target, ac_2 payload) {
        c = 8;
        d = target;
        e = payload;
    }

    public a_2(com.applovin.exoplayer2.a.b_2.a_2 target, ak payload) {
        c = 5;
        d = target;
        e = payload;
    }

    public a_2(com.applovin.exoplayer2.a.b_2.a_2 target, am payload) {
        c = 6;
        d = target;
        e = payload;
    }

    public a_2(com.applovin.exoplayer2.a.b_2.a_2 target, an.a_2 payload) {
        c = 1;
        d = target;
        e = payload;
    }

    public a_2(com.applovin.exoplayer2.a.b_2.a_2 target, com.applovin.exoplayer2.g.a_2 payload) {
        c = 2;
        d = target;
        e = payload;
    }

    public a_2(com.applovin.exoplayer2.a.b_2.a_2 target, com.applovin.exoplayer2.h.m_2 payload) {
        c = 3;
        d = target;
        e = payload;
    }

    public a_2(com.applovin.exoplayer2.a.b_2.a_2 target, com.applovin.exoplayer2.m.o_2 payload) {
        c = 7;
        d = target;
        e = payload;
    }

    /**
     * Tag 15 reaches the default branch of then.
     */
    public a_2(com.google.firebase.remoteconfig.internal.c_2 target, Date payload) {
        c = 15;
        d = target;
        e = payload;
    }

    public a_2(GroupDetailNormalActivity target, Music payload) {
        c = 22;
        d = target;
        e = payload;
    }

    public a_2(GroupDetailNormalActivity target, List payload) {
        c = 21;
        d = target;
        e = payload;
    }

    public a_2(MainActivity target, List payload) {
        c = 23;
        d = target;
        e = payload;
    }

    public a_2(PopularSongActivity target, Music payload) {
        c = 24;
        d = target;
        e = payload;
    }

    /**
     * Tag 25 reaches the default branch of a.
     */
    public a_2(PopularSongActivity target, List payload) {
        c = 25;
        d = target;
        e = payload;
    }

    /**
     * Tag 26 is used only by b, which never reads c.
     */
    public a_2(SelectionCallback target, y_2 payload) {
        c = 26;
        d = target;
        e = payload;
    }

    /**
     * Tag 11 serves c(k5.b_2), which never reads c.
     */
    public a_2(k5.a_2.a_3 target, k5.a_2.a_3 payload) {
        c = 11;
        d = target;
        e = payload;
    }

    /**
     * Tag 27 reaches the default branch of accept.
     */
    public a_2(LibraryFragment target, Music payload) {
        c = 27;
        d = target;
        e = payload;
    }

    public a_2(AdViewController.Listener target, Context payload) {
        c = 16;
        d = target;
        e = payload;
    }

    public a_2(InlineAdController.Listener target, Context payload) {
        c = 17;
        d = target;
        e = payload;
    }

    public a_2(BaseViewModel target, Context payload) {
        c = 18;
        d = target;
        e = payload;
    }

    /**
     * Tag 19 serves onNativeAdLoaded, which never reads c.
     */
    public a_2(LanguageNativeAdState target, Context payload) {
        c = 19;
        d = target;
        e = payload;
    }

    /**
     * Tag 20 reaches the default branch of onPaidEvent.
     */
    public a_2(RewardedInterstitialLoadCallback target, Context payload) {
        c = 20;
        d = target;
        e = payload;
    }

    /**
     * Tag 12 serves onComplete.
     */
    public a_2(q5.d_2 target, Intent payload) {
        c = 12;
        d = target;
        e = payload;
    }

    public a_2(r_2 target, String payload) {
        c = 14;
        d = target;
        e = payload;
    }

    public a_2(t2.f_2 target, Iterable payload) {
        c = 9;
        d = target;
        e = payload;
    }

    /**
     * Tag 10 reaches the default branch of execute.
     */
    public a_2(t2.f_2 target, Map payload) {
        c = 10;
        d = target;
        e = payload;
    }

    // Resolver - 协程转 Future
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only a default branch exists; CoroutineAdapterKt.a receives the deferred, the uncast e
        // and the completer, and its return value is the resolver's result, which
        // CallbackToFutureAdapter uses as the future's debug tag.
        switch (c) {
            default:
                l0_2 deferred = (l0_2) d;
                Object coroutineModel = e;
                return CoroutineAdapterKt.a(deferred, coroutineModel, completer);
        }
    }

    // 播放器监听事件分发
    @Override
    public void invoke(Object result) {
        // Tags 1 to 3 and 5 to 7 route to their static handlers; every other tag, built as 8, goes
        // to V with an ac_2 payload. result must be a com.applovin.exoplayer2.a.b_2 or the cast
        // throws ClassCastException.
        switch (c) {
            case 1:
                com.applovin.exoplayer2.a.a_2.u((com.applovin.exoplayer2.a.b_2.a_2) d, (an.a_2) e,
                        (com.applovin.exoplayer2.a.b_2) result);
                break;
            case 2:
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b_2.a_2) d,
                        (com.applovin.exoplayer2.g.a_2) e, (com.applovin.exoplayer2.a.b_2) result);
                break;
            case 3:
                com.applovin.exoplayer2.a.a_2.h0((com.applovin.exoplayer2.a.b_2.a_2) d,
                        (com.applovin.exoplayer2.h.m_2) e, (com.applovin.exoplayer2.a.b_2) result);
                break;
            case 5:
                com.applovin.exoplayer2.a.a_2.g0((com.applovin.exoplayer2.a.b_2.a_2) d, (ak) e,
                        (com.applovin.exoplayer2.a.b_2) result);
                break;
            case 6:
                com.applovin.exoplayer2.a.a_2.k((com.applovin.exoplayer2.a.b_2.a_2) d, (am) e,
                        (com.applovin.exoplayer2.a.b_2) result);
                break;
            case 7:
                com.applovin.exoplayer2.a.a_2.v((com.applovin.exoplayer2.a.b_2.a_2) d,
                        (com.applovin.exoplayer2.m.o_2) e, (com.applovin.exoplayer2.a.b_2) result);
                break;
            default:
                com.applovin.exoplayer2.a.a_2.V((com.applovin.exoplayer2.a.b_2.a_2) d, (ac_2) e,
                        (com.applovin.exoplayer2.a.b_2) result);
                break;
        }
    }

    // 播放器监听事件分发（两个参数）
    @Override
    public void invoke(Object eventTime, com.applovin.exoplayer2.l.m_2 panelInfo) {
        // Reads d and e without a tag test and passes eventTime, cast to
        // com.applovin.exoplayer2.a.b_2, along with panelInfo to M.
        com.applovin.exoplayer2.a.a_2 analyticsListener = (com.applovin.exoplayer2.a.a_2) d;
        an timeline = (an) e;
        com.applovin.exoplayer2.a.a_2.M(analyticsListener, timeline, (com.applovin.exoplayer2.a.b_2) eventTime,
                panelInfo);
    }
}
