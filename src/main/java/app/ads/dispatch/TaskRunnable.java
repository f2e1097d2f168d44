/*
 * Wraps seventeen deferred actions in one Runnable. Each constructor stores a fixed kind number
 * from 0 to 16 with a target and an argument, and run switches on that kind, casts both back to
 * the constructor's parameter types and performs the matching action. Kinds 0 to 4 finish a
 * scheduled job, hand a result to a deferred or collection provider, forward an event to a
 * dispatcher, or pass a reward to an ad listener. Kinds 5 to 7 show an ad that a manager already
 * holds. Kinds 8 to 16 take a handler and a slot string, pick an ad unit id, configure a shared ad
 * manager and start a load when it can, then advance the handler's index on every path that
 * returns normally.
 */
package app.ads.dispatch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;

import app.ads.RewardedFullScreenCallback;
import app.ads.RewardedAdManager;
import app.ads.RewardedInterstitialFullScreenCallback;
import app.ads.RewardedInterstitialLoadCallback;
import app.ads.RewardedInterstitialManager;
import app.ads.StartupInterstitialFullScreenCallback;
import app.ads.StartupInterstitialAdManager;
import app.ads.WorkspaceNativeAdManager;
import app.ads.AppOpenLoadCallback;
import app.ads.AppOpenFullScreenCallback;
import app.ads.AppOpenAdManager;
import app.ads.RewardedLoadCallback;
import app.ads.AdConfigEntry;
import app.ads.BannerAdManager;
import app.ads.BannerAdManager2;
import app.ads.BannerAdState;
import app.ads.BannerAdListener;
import app.ads.BannerListener;
import app.ads.BannerAdListener2;
import app.ads.InterstitialAdManager;
import app.ads.InterstitialFullScreenCallback;
import app.ads.InterstitialLoadCallback;
import app.ads.ExitNativeAdManager;
import app.ads.MiniPlayerNativeAdManager;
import app.ads.MiniPlayerNativeAdListener;
import app.ads.StartupInterstitialLoadCallback;

import app.media.AppContextHolder;

import handlers.InterstitialHandler;
import handlers.RewardedHandler;
import handlers.RewardedInterstitialHandler;
import handlers.NativeHandler;
import handlers.StartupInterstitialHandler;
import handlers.AppOpenHandler;
import handlers.BannerHandler;
import handlers.MyStudioAdHandler;
import handlers.BannerStateHandler;

import analytics.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import components.DeferredProvider;
import components.ProviderStates;
import components.CollectionProvider;
import components.ProviderConfig;

import inject.Deferred;
import inject.ProviderResult;

import events.Event;
import events.Dispatcher;

import callbacks.DefaultCallbacks;
import callbacks.NativeAdLoaderListener;

import rewards.Defaults;

/**
 * Runnable that performs one of several deferred tasks, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run and is fixed by whichever constructor built the object. Values 0
     * to 15 have their own case, and 16 is handled by the default branch, which loads the
     * player-page banner.
     */
    private final int kind;
    /**
     * The object run acts on. It is typed Object so one class can carry every kind, and run casts
     * it back to the constructor's parameter type. Because the fields are private and final and
     * each constructor sets kind, target and argument together, the casts always match the kind.
     */
    private final Object target;
    /**
     * The second input to the action: job parameters, a provider result, an event, a reward, an
     * activity or a weak reference to one, or a slot string. run casts it back the same way as
     * target.
     */
    private final Object argument;

    /**
     * Kind 0: run tells the service that this job is done. It passes false as
     * JobService.jobFinished's reschedule flag, so the job is not queued again.
     */
    public TaskRunnable(final JobInfoSchedulerService service, final JobParameters parameters) {
        this.kind = 0;
        this.target = service;
        this.argument = parameters;
    }

    /**
     * Kind 1: run stores the result as the provider's delegate and hands it to the callback that
     * was waiting for it. The provider must still be in its uninitialized state.
     */
    public TaskRunnable(final DeferredProvider provider, final ProviderResult result) {
        this.kind = 1;
        this.target = provider;
        this.argument = result;
    }

    /**
     * Kind 2: run adds the result to the collection provider. It is queued as is or resolved at
     * once, depending on whether the provider's values list exists yet.
     */
    public TaskRunnable(final CollectionProvider provider, final ProviderResult result) {
        this.kind = 2;
        this.target = provider;
        this.argument = result;
    }

    /**
     * Kind 3: run dispatches the event through the Dispatcher stored as the entry's key. The
     * entry's value is never read.
     */
    public TaskRunnable(final Map.Entry entry, final Event event) {
        this.kind = 3;
        this.target = entry;
        this.argument = event;
    }

    /**
     * Kind 4: run passes the reward to the adapter's interaction listener, and does nothing if no
     * listener is set.
     */
    public TaskRunnable(final AdAdapter adapter, final MoPubReward reward) {
        this.kind = 4;
        this.target = adapter;
        this.argument = reward;
    }

    /**
     * Kind 5: the activity is held through a weak reference, so run shows the app-open ad only if
     * that activity is still alive and usable when the task executes.
     */
    public TaskRunnable(final AppOpenAdManager manager, final WeakReference activityRef) {
        this.kind = 5;
        this.target = manager;
        this.argument = activityRef;
    }

    /**
     * Kind 6: the activity is held strongly and must be non-null, because run calls isFinishing on
     * it without a check before showing the rewarded ad.
     */
    public TaskRunnable(final RewardedAdManager manager, final Activity activity) {
        this.kind = 6;
        this.target = manager;
        this.argument = activity;
    }

    /**
     * Kind 7: like kind 6, but for the rewarded interstitial manager. The activity must be
     * non-null.
     */
    public TaskRunnable(final RewardedInterstitialManager manager, final Activity activity) {
        this.kind = 7;
        this.target = manager;
        this.argument = activity;
    }

    /**
     * Kinds 8 to 16 all take a handler and a slot string. run maps the slot to an ad tier,
     * configures the matching shared manager and then increments the handler's index. Kind 8
     * drives the interstitial manager.
     */
    public TaskRunnable(final InterstitialHandler handler, final String slot) {
        this.kind = 8;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 9: rewarded ad load. Unlike kind 8, the context comes from the handler's own weak
     * context reference rather than the application context.
     */
    public TaskRunnable(final RewardedHandler handler, final String slot) {
        this.kind = 9;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 10: rewarded interstitial load. Here every tier, not only the high one, writes an ad
     * unit id to the manager.
     */
    public TaskRunnable(final RewardedInterstitialHandler handler, final String slot) {
        this.kind = 10;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 11: exit-page native load. It accepts only the ADMOB_NATIVE_* slot names.
     */
    public TaskRunnable(final NativeHandler handler, final String slot) {
        this.kind = 11;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 12: startup interstitial load. It follows the same steps as kind 8, on its own manager.
     */
    public TaskRunnable(final StartupInterstitialHandler handler, final String slot) {
        this.kind = 12;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 13: app-open load. The load is started even when no activity is known.
     */
    public TaskRunnable(final AppOpenHandler handler, final String slot) {
        this.kind = 13;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 14: mini-player ad. Native slot names go to a native loader and banner slot names to a
     * banner view, with the ad unit id taken from handler.getCustomId.
     */
    public TaskRunnable(final BannerHandler handler, final String slot) {
        this.kind = 14;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 15: studio ad. It uses the same native/banner split as kind 14, with the workspace
     * native manager and BannerAdManager2.
     */
    public TaskRunnable(final MyStudioAdHandler handler, final String slot) {
        this.kind = 15;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Kind 16: player-page banner. Only banner slot names load anything, and run handles this kind
     * in its default branch.
     */
    public TaskRunnable(final BannerStateHandler handler, final String slot) {
        this.kind = 16;
        this.target = handler;
        this.argument = slot;
    }

    /**
     * Each branch ends with its own return, so no case falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // 作为参数的 JobService 的完成信号通知方法。
                final JobInfoSchedulerService service = (JobInfoSchedulerService) this.target;
                final JobParameters parameters = (JobParameters) this.argument;
                int schedulerState = JobInfoSchedulerService.a;
                service.jobFinished(parameters, false);
                return;
            }
            case 1: {
                // 给予被等待的结果。
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                final ProviderResult result = (ProviderResult) this.argument;
                int flags = ProviderConfig.FLAGS;
                // provide() may succeed once only. Any delegate other than UNINITIALIZED means a
                // result was already supplied, so a second call throws IllegalStateException
                // before the callback is touched.
                if (deferredProvider.delegate != ProviderStates.UNINITIALIZED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                Deferred.Callback callback;
                // Taking the pending callback, clearing it and publishing the delegate happen as
                // one step under the provider's monitor. The callback is then invoked after the
                // lock is released, so its code does not run while holding that monitor.
                synchronized (deferredProvider) {
                    callback = deferredProvider.pendingCallback;
                    deferredProvider.pendingCallback = null;
                    deferredProvider.delegate = result;
                }

                // Delivers the same result object that was just stored as the delegate.
                callback.deliver(result);
                return;
            }
            case 2: {
                // 给订阅了构造的结果的接收者一个传递通知。
                CollectionProvider collectionProvider = (CollectionProvider) this.target;
                final ProviderResult result = (ProviderResult) this.argument;
                int flags = ProviderConfig.FLAGS;
                // Under the collection provider's lock, a null values list means the collection
                // has not been built, so the unresolved result is queued in pendingProviders. Once
                // values exists, the result is resolved right away and only its value is added.
                synchronized (collectionProvider) {
                    if (collectionProvider.values == null) {
                        collectionProvider.pendingProviders.add(result);
                    } else {
                        // get() is called while the collection provider's lock is still held.
                        collectionProvider.values.add(result.get());
                    }
                }
                return;
            }
            case 3: {
                // 把事件分发给对应的处理器
                final Map.Entry entry = (Map.Entry) this.target;
                // The entry's key must be a Dispatcher, or the cast in the next statement throws
                // ClassCastException.
                final Event event = (Event) this.argument;
                ((Dispatcher) entry.getKey()).dispatch(event);
                return;
            }
            case 4: {
                // 当用户完成对视频广告的查看时通知监听器。
                final AdAdapter adapter = (AdAdapter) this.target;
                final MoPubReward reward = (MoPubReward) this.argument;
                // i_3 holds the adapter's interaction listener. When it is null the reward is
                // dropped and nothing else happens.
                AdLifecycleListener.InteractionListener listener = adapter.i_3;
                if (listener != null) {
                    listener.onAdComplete(reward);
                }

                return;
            }
            case 5: {
                // 执行显示开屏广告
                final AppOpenAdManager manager = (AppOpenAdManager) this.target;
                final WeakReference activityRef = (WeakReference) this.argument;
                Objects.requireNonNull(manager);
                // The weak reference is read several times. Showing is skipped entirely if it is
                // null, its activity was collected, or the activity is finishing or destroyed, and
                // in that case the progress dialog is left as it is.
                if (activityRef != null && activityRef.get() != null && !((Activity) activityRef.get()).isFinishing() && !((Activity) activityRef.get()).isDestroyed()) {
                    ProgressDialog progressDialog = manager.progressDialog;
                    // The dismiss is guarded by isShowing and wrapped in a catch of Throwable, so
                    // a failing dismiss does not stop the ad from being shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            manager.progressDialog.dismiss();
                        } catch (Throwable e) {
                            e.toString();
                        }
                    }

                    AppOpenAd appOpenAd = manager.appOpenAd;
                    // Nothing is shown unless the manager holds a loaded app-open ad. The
                    // full-screen callback is attached before show so it is in place for the ad's
                    // display events.
                    if (appOpenAd != null) {
                        appOpenAd.setFullScreenContentCallback(manager.fullScreenCallback);
                        manager.appOpenAd.show((Activity) activityRef.get());
                    }
                }

                return;
            }
            case 6: {
                // 执行显示激励视频广告
                final RewardedAdManager manager = (RewardedAdManager) this.target;
                final Activity activity = (Activity) this.argument;
                RewardedAdManager instance = RewardedAdManager.instance;
                Objects.requireNonNull(manager);
                // Only isFinishing is checked here. isDestroyed, which kind 5 also tests, is not
                // checked.
                if (!activity.isFinishing()) {
                    ProgressDialog progressDialog = manager.progressDialog;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            manager.progressDialog.dismiss();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // rewardedAd is dereferenced without a null check, so the manager must hold a
                    // loaded ad when this task runs. The full-screen callback is attached first,
                    // and rewardListener receives the earned reward from show.
                    manager.rewardedAd.setFullScreenContentCallback(manager.fullScreenCallback);
                    manager.rewardedAd.show(activity, manager.rewardListener);
                }

                return;
            }
            case 7: {
                // 执行显示激励插页广告
                final RewardedInterstitialManager manager = (RewardedInterstitialManager) this.target;
                final Activity activity = (Activity) this.argument;
                RewardedInterstitialManager instance = RewardedInterstitialManager.instance;
                Objects.requireNonNull(manager);
                // The same guard as kind 6: a finishing activity skips both the dismiss and the
                // show.
                if (!activity.isFinishing()) {
                    ProgressDialog progressDialog = manager.progressDialog;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            manager.progressDialog.dismiss();
                        } catch (Throwable e) {
                            e.toString();
                        }
                    }

                    // Shows the held ad with the manager's reward listener. rewardedAd must be
                    // non-null, and this branch does not set a full-screen callback.
                    manager.rewardedAd.show(activity, manager.rewardListener);
                }

                return;
            }
            case 8: {
                // 通过广告位类型加载插全屏广告
                final InterstitialHandler handler = (InterstitialHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type = -1;
                // The hash code only narrows the candidates, and equals confirms the match, so a
                // different string with a colliding hash still leaves type at -1. Any slot other
                // than ADMOB_DEF, ADMOB_MID or ADMOB_HIGH skips loading but still advances the
                // index.
                switch (slot.hashCode()) {
                    case -1324544893:
                        if (slot.equals("ADMOB_DEF")) {
                            type = 0;
                        }
                        break;
                    case -1324536122:
                        if (slot.equals("ADMOB_MID")) {
                            type = 1;
                        }
                        break;
                    case 1888904388:
                        if (slot.equals("ADMOB_HIGH")) {
                            type = 2;
                        }
                        break;
                }

                // All three tiers take the same path. The slot matters again only for the
                // ADMOB_HIGH ad unit id and the load callback.
                if (type == 0 || type == 1 || type == 2) {
                    InterstitialAdManager manager = InterstitialAdManager.getInstance();
                    Context context = AppContextHolder.getAppContext();
                    // Rotates through the configured ad units. With three units and index 1,
                    // position is 1; with index 3 or more, position falls back to 0. The index is
                    // only ever increased in this class, so once it passes the end every later run
                    // uses entry 0. An empty list makes get(0) throw.
                    int position = handler.index >= handler.getAdUnits().size() ? 0 : handler.index;
                    String adUnitId = ((AdConfigEntry) handler.getAdUnits().get(position)).adUnitId;
                    Objects.requireNonNull(manager);
                    // Stores the application context on the singleton manager through a weak
                    // reference.
                    manager.contextRef = new WeakReference<>(context);
                    // Only ADMOB_HIGH writes adUnitId. For ADMOB_DEF and ADMOB_MID the manager
                    // keeps whatever id it already had, and the id read from the list is not used.
                    // An empty configured id falls back to the fixed high-tier id string.
                    if (slot.equals("ADMOB_HIGH")) {
                        manager.adUnitId = TextUtils.isEmpty(adUnitId) ? "YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID" : adUnitId;
                    }

                    // New callbacks are built on every run and replace the earlier ones. The load
                    // callback is given the slot so it knows which tier was requested.
                    manager.fullScreenCallback = new InterstitialFullScreenCallback(manager);
                    manager.loadCallback = new InterstitialLoadCallback(manager, context, slot);
                    WeakReference<Activity> activityRef = manager.activityRef;
                    // A load needs a live activity already stored on the manager. Without one,
                    // this task only updates the manager's configuration.
                    if (activityRef != null && activityRef.get() != null) {
                        manager.loadAd(manager.activityRef.get());
                    }
                }

                // Runs whether or not the slot matched, so the next run for this handler reads the
                // next list entry.
                handler.index++;
                return;
            }
            case 9: {
                // 通过广告位类型加载激励视频广告
                final RewardedHandler handler = (RewardedHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type = -1;
                switch (slot.hashCode()) {
                    case -1324544893:
                        if (slot.equals("ADMOB_DEF")) {
                            type = 0;
                        }
                        break;
                    case -1324536122:
                        if (slot.equals("ADMOB_MID")) {
                            type = 1;
                        }
                        break;
                    case 1888904388:
                        if (slot.equals("ADMOB_HIGH")) {
                            type = 2;
                        }
                        break;
                }

                if (type == 0 || type == 1 || type == 2) {
                    RewardedAdManager manager = RewardedAdManager.getInstance();
                    // The handler's weak reference may already be cleared, in which case null is
                    // stored as the manager's context without a check.
                    Context context = (Context) handler.contextRef.get();
                    int position = handler.index >= handler.getAdUnits().size() ? 0 : handler.index;
                    String adUnitId = ((AdConfigEntry) handler.getAdUnits().get(position)).adUnitId;
                    Objects.requireNonNull(manager);
                    manager.contextRef = new WeakReference<>(context);
                    // As in kind 8, only ADMOB_HIGH changes adUnitId, and an empty configured id
                    // falls back to the fixed high-tier string.
                    if (slot.equals("ADMOB_HIGH")) {
                        manager.adUnitId = TextUtils.isEmpty(adUnitId) ? "YOUR_REWARDED_HIGH_AD_UNIT_ID" : adUnitId;
                    }

                    manager.loadCallback = new RewardedLoadCallback(manager, context);
                    manager.fullScreenCallback = new RewardedFullScreenCallback(manager);
                    // The reward listener is reset on every run to the shared default from
                    // Defaults.
                    manager.rewardListener = Defaults.REWARD_LISTENER;
                    WeakReference<Activity> activityRef = manager.activityRef;
                    // Loading again depends on an activity already held by the manager. Otherwise
                    // only the configuration changes.
                    if (activityRef != null && activityRef.get() != null) {
                        manager.load(manager.activityRef.get());
                    }
                }

                handler.index++;
                return;
            }
            case 10: {
                // 通过广告位类型加载激励插页广告
                final RewardedInterstitialHandler handler = (RewardedInterstitialHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type = -1;
                switch (slot.hashCode()) {
                    case -1324544893:
                        if (slot.equals("ADMOB_DEF")) {
                            type = 0;
                        }
                        break;
                    case -1324536122:
                        if (slot.equals("ADMOB_MID")) {
                            type = 1;
                        }
                        break;
                    case 1888904388:
                        if (slot.equals("ADMOB_HIGH")) {
                            type = 2;
                        }
                        break;
                }

                if (type == 0 || type == 1 || type == 2) {
                    RewardedInterstitialManager manager = RewardedInterstitialManager.getInstance();
                    Context context = (Context) handler.contextRef.get();
                    // Same rotation rule as the other loaders: an index at or beyond the list size
                    // reads entry 0.
                    int position = handler.index >= handler.getAdUnits().size() ? 0 : handler.index;
                    String adUnitId = ((AdConfigEntry) handler.getAdUnits().get(position)).adUnitId;
                    Objects.requireNonNull(manager);
                    new WeakReference<>(context);
                    int unitType = -1;
                    // The slot is classified a second time with the same mapping. This time each
                    // of the three tiers picks its own fallback id.
                    switch (slot.hashCode()) {
                        case -1324544893:
                            if (slot.equals("ADMOB_DEF")) {
                                unitType = 0;
                            }
                            break;
                        case -1324536122:
                            if (slot.equals("ADMOB_MID")) {
                                unitType = 1;
                            }
                            break;
                        case 1888904388:
                            if (slot.equals("ADMOB_HIGH")) {
                                unitType = 2;
                            }
                            break;
                    }

                    switch (unitType) {
                        case 0:
                            // Each tier passes the configured id first and a tier-specific
                            // fallback string second. Unlike kinds 8, 9 and 12, adUnitId is
                            // written for DEF and MID as well as HIGH.
                            manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_REWARDED_INTERSTITIAL_DEF_AD_UNIT_ID");
                            break;
                        case 1:
                            manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_REWARDED_INTERSTITIAL_MID_AD_UNIT_ID");
                            break;
                        case 2:
                            manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_REWARDED_INTERSTITIAL_HIGH_AD_UNIT_ID");
                            break;
                    }

                    manager.fullScreenCallback = new RewardedInterstitialFullScreenCallback(manager);
                    manager.loadCallback = new RewardedInterstitialLoadCallback(manager, context);
                    // The reward listener here comes from DefaultCallbacks, not from Defaults as
                    // in kind 9.
                    manager.rewardListener = DefaultCallbacks.REWARD_LISTENER;
                    WeakReference<Activity> activityRef = manager.activityRef;
                    // Loading requires a live activity on the manager. Otherwise only the
                    // configuration is refreshed.
                    if (activityRef != null && activityRef.get() != null) {
                        manager.load(manager.activityRef.get());
                    }
                }

                handler.index++;
                return;
            }
            case 11: {
                // 通过广告位类型加载退出页原生广告
                final NativeHandler handler = (NativeHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type = -1;
                // Native slots have their own names. The plain ADMOB_DEF, ADMOB_MID and ADMOB_HIGH
                // strings match none of them, so they only advance the index.
                switch (slot.hashCode()) {
                    case -1054554785:
                        if (slot.equals("ADMOB_NATIVE_DEF")) {
                            type = 0;
                        }
                        break;
                    case -1054546014:
                        if (slot.equals("ADMOB_NATIVE_MID")) {
                            type = 1;
                        }
                        break;
                    case 1668663144:
                        if (slot.equals("ADMOB_NATIVE_HIGH")) {
                            type = 2;
                        }
                        break;
                }

                if (type == 0 || type == 1 || type == 2) {
                    // All three native tiers go through one call that passes the slot, the
                    // application context and the rotated ad unit id. Any handling per tier is
                    // left to the exit native manager.
                    ExitNativeAdManager.getInstance().loadNativeAd(AppContextHolder.getAppContext(), slot,
                            ((AdConfigEntry) handler.getAdUnits().get(handler.index >= handler.getAdUnits().size() ? 0 : handler.index)).adUnitId);
                }

                handler.index++;
                return;
            }
            case 12: {
                // 通过广告位类型加载启动插屏广告
                final StartupInterstitialHandler handler = (StartupInterstitialHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type = -1;
                switch (slot.hashCode()) {
                    case -1324544893:
                        if (slot.equals("ADMOB_DEF")) {
                            type = 0;
                        }
                        break;
                    case -1324536122:
                        if (slot.equals("ADMOB_MID")) {
                            type = 1;
                        }
                        break;
                    case 1888904388:
                        if (slot.equals("ADMOB_HIGH")) {
                            type = 2;
                        }
                        break;
                }

                if (type == 0 || type == 1 || type == 2) {
                    StartupInterstitialAdManager manager = StartupInterstitialAdManager.getInstance();
                    Context context = AppContextHolder.getAppContext();
                    // Same rotation as kind 8: with two units, index 0 reads entry 0, index 1
                    // reads entry 1, and index 2 or more reads entry 0.
                    int position = handler.index >= handler.getAdUnits().size() ? 0 : handler.index;
                    String adUnitId = ((AdConfigEntry) handler.getAdUnits().get(position)).adUnitId;
                    Objects.requireNonNull(manager);
                    manager.contextRef = new WeakReference<>(context);
                    // Only ADMOB_HIGH writes adUnitId, falling back to the fixed startup high-tier
                    // string when the configured id is empty.
                    if (slot.equals("ADMOB_HIGH")) {
                        manager.adUnitId = TextUtils.isEmpty(adUnitId) ? "YOUR_STARTUP_INTERSTITIAL_HIGH_AD_UNIT_ID" : adUnitId;
                    }

                    manager.fullScreenCallback = new StartupInterstitialFullScreenCallback(manager);
                    // The load callback receives the slot, as in kind 8.
                    manager.loadCallback = new StartupInterstitialLoadCallback(manager, context, slot);
                    WeakReference<Activity> activityRef = manager.activityRef;
                    // Without a live activity on the manager, no startup interstitial is
                    // requested.
                    if (activityRef != null && activityRef.get() != null) {
                        manager.loadAd(manager.activityRef.get());
                    }
                }

                handler.index++;
                return;
            }
            case 13: {
                // 通过广告位类型加载开屏广告
                final AppOpenHandler handler = (AppOpenHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type = -1;
                switch (slot.hashCode()) {
                    case -1324544893:
                        if (slot.equals("ADMOB_DEF")) {
                            type = 0;
                        }
                        break;
                    case -1324536122:
                        if (slot.equals("ADMOB_MID")) {
                            type = 1;
                        }
                        break;
                    case 1888904388:
                        if (slot.equals("ADMOB_HIGH")) {
                            type = 2;
                        }
                        break;
                }

                if (type == 0 || type == 1 || type == 2) {
                    AppOpenAdManager manager = AppOpenAdManager.getInstance();
                    Context context = AppContextHolder.getAppContext();
                    int position = handler.index >= handler.getAdUnits().size() ? 0 : handler.index;
                    String adUnitId = ((AdConfigEntry) handler.getAdUnits().get(position)).adUnitId;
                    Objects.requireNonNull(manager);
                    // Unlike kind 10, this loader does keep the application context on the
                    // manager.
                    manager.contextRef = new WeakReference<>(context);
                    int unitType = -1;
                    switch (slot.hashCode()) {
                        case -1324544893:
                            if (slot.equals("ADMOB_DEF")) {
                                unitType = 0;
                            }
                            break;
                        case -1324536122:
                            if (slot.equals("ADMOB_MID")) {
                                unitType = 1;
                            }
                            break;
                        case 1888904388:
                            if (slot.equals("ADMOB_HIGH")) {
                                unitType = 2;
                            }
                            break;
                    }

                    // Each tier sets adUnitId from the configured id with its own app-open
                    // fallback string.
                    switch (unitType) {
                        case 0:
                            manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_APP_OPEN_DEF_AD_UNIT_ID");
                            break;
                        case 1:
                            manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_APP_OPEN_MID_AD_UNIT_ID");
                            break;
                        case 2:
                            manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_APP_OPEN_HIGH_AD_UNIT_ID");
                            break;
                    }

                    manager.loadCallback = new AppOpenLoadCallback(manager);
                    manager.fullScreenCallback = new AppOpenFullScreenCallback(manager);
                    // The load starts immediately once the slot matches, with no activity check,
                    // unlike kinds 8, 9, 10 and 12.
                    manager.loadAppOpenAd();
                }

                handler.index++;
                return;
            }
            case 14: {
                // 加载缩略播放器下的横幅或原生广告
                final BannerHandler handler = (BannerHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type;
                // A string switch sorts the slot into six types: 1, 2 and 5 are the native names,
                // 0, 3 and 4 are the banner names, and any other slot gives -1.
                switch (slot) {
                    case "ADMOB_BANNER_HIGH":
                        type = 0;
                        break;
                    case "ADMOB_NATIVE_DEF":
                        type = 1;
                        break;
                    case "ADMOB_NATIVE_MID":
                        type = 2;
                        break;
                    case "ADMOB_BANNER_DEF":
                        type = 3;
                        break;
                    case "ADMOB_BANNER_MID":
                        type = 4;
                        break;
                    case "ADMOB_NATIVE_HIGH":
                        type = 5;
                        break;
                    default:
                        type = -1;
                        break;
                }

                if (type == 1 || type == 2 || type == 5) {
                    // The native manager is created on first use, without locking.
                    if (MiniPlayerNativeAdManager.instance == null) {
                        MiniPlayerNativeAdManager.instance = new MiniPlayerNativeAdManager();
                    }
                    MiniPlayerNativeAdManager nativeManager = MiniPlayerNativeAdManager.instance;
                    Context context = AppContextHolder.getAppContext();
                    // The id comes from handler.getCustomId rather than the rotated list, so the
                    // index increments in this branch do not change which ad unit is used.
                    String customId = handler.getCustomId();
                    Objects.requireNonNull(nativeManager);
                    // The load-start event is logged once on the native path, through the
                    // application context.
                    AnalyticsTracker.get(context).logEvent("缩略播放器下广告开始加载", "缩略播放器下广告开始加载");
                    nativeManager.contextRef = new WeakReference<>(context);
                    if (TextUtils.isEmpty(slot)) {
                        handler.index++;
                        return;
                    }
                    // Only ADMOB_NATIVE_HIGH writes adUnitId. The DEF and MID native tiers build
                    // the loader with whatever id the manager already holds.
                    if (slot.equals("ADMOB_NATIVE_HIGH")) {
                        nativeManager.adUnitId = TextUtils.isEmpty(customId) ? "YOUR_MINI_PLAYER_NATIVE_HIGH_AD_UNIT_ID" : customId;
                    }
                    // The builder reads its context from the manager's weak reference, which was
                    // set to the application context a few statements earlier.
                    AdLoader.Builder builder = new AdLoader.Builder(nativeManager.contextRef.get(), nativeManager.adUnitId);
                    builder.forNativeAd(new NativeAdLoaderListener(nativeManager, slot, context));
                    // The native-ad listener receives each loaded ad, and the ad listener receives
                    // the loader's events. Both get the slot and context, and the request is a
                    // plain AdRequest with no extra options.
                    builder.withAdListener(new MiniPlayerNativeAdListener(nativeManager, context, slot)).build()
                            .loadAd(new AdRequest.Builder().build());
                    handler.index++;
                    return;
                }

                // At this point type is 0, 3, 4 or -1. For -1 the task only advances the index and
                // returns.
                if (type != 0 && type != 3 && type != 4) {
                    handler.index++;
                    return;
                }

                // Double-checked creation under the class lock ensures that concurrent first calls
                // still produce one BannerAdManager.
                if (BannerAdManager.instance == null) {
                    synchronized (BannerAdManager.class) {
                        if (BannerAdManager.instance == null) {
                            BannerAdManager.instance = new BannerAdManager();
                        }
                    }
                }
                BannerAdManager bannerManager = BannerAdManager.instance;
                Context context = AppContextHolder.getAppContext();
                String customId = handler.getCustomId();
                Objects.requireNonNull(bannerManager);
                bannerManager.contextRef = new WeakReference<>(context);
                if (!TextUtils.isEmpty(slot)) {
                    int bannerType = -1;
                    // The banner names are matched once more to choose the fallback. Only
                    // ADMOB_BANNER_HIGH has a named fallback id string, and all three tiers pass
                    // handler.getCustomId first.
                    switch (slot.hashCode()) {
                        case -1989296781:
                            if (slot.equals("ADMOB_BANNER_HIGH")) {
                                bannerType = 0;
                            }
                            break;
                        case -895458828:
                            if (slot.equals("ADMOB_BANNER_DEF")) {
                                bannerType = 1;
                            }
                            break;
                        case -895450057:
                            if (slot.equals("ADMOB_BANNER_MID")) {
                                bannerType = 2;
                            }
                            break;
                    }

                    switch (bannerType) {
                        case 0:
                            bannerManager.adUnitId = bannerManager.firstNonEmpty(customId, "YOUR_MINI_PLAYER_BANNER_HIGH_AD_UNIT_ID");
                            break;
                        case 1:
                            bannerManager.adUnitId = bannerManager.firstNonEmpty(customId, "");
                            break;
                        case 2:
                            bannerManager.adUnitId = bannerManager.firstNonEmpty(customId, "");
                            break;
                    }

                    // A fresh listener replaces the previous one on every run. Its presence is
                    // also part of the load guard below.
                    bannerManager.listener = new BannerAdListener(bannerManager, context);
                    WeakReference<Activity> activityRef = bannerManager.activityRef;
                    // Without a live activity on the manager, the banner is configured but never
                    // requested.
                    if (activityRef != null && activityRef.get() != null) {
                        // retryCount is used as a width. Zero selects the fixed BANNER size; any
                        // other value, for example 360, is passed as the width to
                        // getCurrentOrientationAnchoredAdaptiveBannerAdSize.
                        if (bannerManager.retryCount == 0) {
                            Activity activity = bannerManager.activityRef.get();
                            // Rewraps the same activity in a new weak reference before the
                            // analytics event is logged with it.
                            bannerManager.activityRef = new WeakReference<>(activity);
                            AnalyticsTracker.get(activity).logEvent("缩略播放器下广告开始加载", "缩略播放器下广告开始加载");
                            // No request is made while loading is set. Otherwise a new AdView
                            // replaces the manager's previous one before loadAd is called.
                            if (activity != null && bannerManager.listener != null && !bannerManager.loading) {
                                bannerManager.adView = new AdView(bannerManager.activityRef.get());
                                bannerManager.adView.setAdSize(AdSize.BANNER);
                                bannerManager.adView.setAdUnitId(bannerManager.adUnitId);
                                bannerManager.adView.setAdListener(bannerManager.listener);
                                AdRequest request = new AdRequest.Builder().build();
                                bannerManager.adView.loadAd(request);
                            }
                        } else {
                            Activity activity = bannerManager.activityRef.get();
                            int width = bannerManager.retryCount;
                            AnalyticsTracker.get(activity).logEvent("缩略播放器下广告开始加载", "缩略播放器下广告开始加载");
                            // The reference and retryCount are written back with the values just
                            // read, so the width used for sizing equals the stored retryCount.
                            bannerManager.activityRef = new WeakReference<>(activity);
                            bannerManager.retryCount = width;
                            if (activity != null && bannerManager.listener != null && !bannerManager.loading) {
                                bannerManager.adView = new AdView(bannerManager.activityRef.get());
                                // The adaptive size is computed from the application context held
                                // in contextRef, while the AdView itself is built on the activity.
                                bannerManager.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(bannerManager.contextRef.get(), width));
                                bannerManager.adView.setAdUnitId(bannerManager.adUnitId);
                                bannerManager.adView.setAdListener(bannerManager.listener);
                                AdRequest request = new AdRequest.Builder().build();
                                bannerManager.adView.loadAd(request);
                            }
                        }
                    }
                }

                handler.index++;
                return;
            }
            case 15: {
                // 加载工作室的横幅或原生广告
                final MyStudioAdHandler handler = (MyStudioAdHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type;
                switch (slot) {
                    case "ADMOB_BANNER_HIGH":
                        type = 0;
                        break;
                    case "ADMOB_NATIVE_DEF":
                        type = 1;
                        break;
                    case "ADMOB_NATIVE_MID":
                        type = 2;
                        break;
                    case "ADMOB_BANNER_DEF":
                        type = 3;
                        break;
                    case "ADMOB_BANNER_MID":
                        type = 4;
                        break;
                    case "ADMOB_NATIVE_HIGH":
                        type = 5;
                        break;
                    default:
                        type = -1;
                        break;
                }

                // Native slots go to the workspace native manager with the handler's custom id. No
                // rotated list entry is read in this branch.
                if (type == 1 || type == 2 || type == 5) {
                    WorkspaceNativeAdManager.getInstance().loadNativeAd(AppContextHolder.getAppContext(), slot, handler.getCustomId());
                    handler.index++;
                    return;
                }

                // Slots that are neither native nor banner names only advance the index.
                if (type != 0 && type != 3 && type != 4) {
                    handler.index++;
                    return;
                }

                BannerAdManager2 manager = BannerAdManager2.getInstance();
                Context context = AppContextHolder.getAppContext();
                String customId = handler.getCustomId();
                Objects.requireNonNull(manager);
                // Stores the application context weakly before the ad unit id is chosen.
                manager.contextRef = new WeakReference<>(context);
                if (!TextUtils.isEmpty(slot)) {
                    int bannerType = -1;
                    switch (slot.hashCode()) {
                        case -1989296781:
                            if (slot.equals("ADMOB_BANNER_HIGH")) {
                                bannerType = 0;
                            }
                            break;
                        case -895458828:
                            if (slot.equals("ADMOB_BANNER_DEF")) {
                                bannerType = 1;
                            }
                            break;
                        case -895450057:
                            if (slot.equals("ADMOB_BANNER_MID")) {
                                bannerType = 2;
                            }
                            break;
                    }

                    // ADMOB_BANNER_HIGH falls back to the fixed studio high-tier id string, while
                    // DEF and MID use their own fallback argument. The custom id is always offered
                    // first.
                    switch (bannerType) {
                        case 0:
                            manager.adUnitId = manager.firstNonEmpty(customId, "YOUR_STUDIO_BANNER_HIGH_AD_UNIT_ID");
                            break;
                        case 1:
                            manager.adUnitId = manager.firstNonEmpty(customId, "");
                            break;
                        case 2:
                            manager.adUnitId = manager.firstNonEmpty(customId, "");
                            break;
                    }

                    // The listener is replaced on every run and is checked in the inline load
                    // guard.
                    manager.adListener = new BannerListener(manager, context);
                    WeakReference<Activity> activityRef = manager.activityRef;
                    if (activityRef != null && activityRef.get() != null) {
                        // An adWidth of zero builds a fixed BANNER AdView inline and logs the
                        // start event. Any other width is handed to loadBanner together with the
                        // activity, and no event is logged in that branch.
                        if (manager.adWidth == 0) {
                            Activity activity = manager.activityRef.get();
                            manager.activityRef = new WeakReference<>(activity);
                            AnalyticsTracker.get(activity).logEvent("工作室广告开始加载", "工作室banner广告加载");
                            // No new request is made while loading is set, nor when the activity
                            // has been collected since the earlier check.
                            if (activity != null && manager.adListener != null && !manager.loading) {
                                manager.adView = new AdView(manager.activityRef.get());
                                manager.adView.setAdSize(AdSize.BANNER);
                                manager.adView.setAdUnitId(manager.adUnitId);
                                manager.adView.setAdListener(manager.adListener);
                                AdRequest request = new AdRequest.Builder().build();
                                manager.adView.loadAd(request);
                            }
                        } else {
                            manager.loadBanner(manager.activityRef.get(), manager.adWidth);
                        }
                    }
                }

                handler.index++;
                return;
            }
            // Reached only for kind 16, the one kind above 15 that any constructor sets.
            default: {
                // 加载播放页广告
                final BannerStateHandler handler = (BannerStateHandler) this.target;
                final String slot = (String) this.argument;
                Objects.requireNonNull(handler);
                Objects.requireNonNull(slot);
                int type = -1;
                // Only banner names are recognised here. Native and plain interstitial slot names
                // leave type at -1 and only advance the index.
                switch (slot.hashCode()) {
                    case -1989296781:
                        if (slot.equals("ADMOB_BANNER_HIGH")) {
                            type = 0;
                        }
                        break;
                    case -895458828:
                        if (slot.equals("ADMOB_BANNER_DEF")) {
                            type = 1;
                        }
                        break;
                    case -895450057:
                        if (slot.equals("ADMOB_BANNER_MID")) {
                            type = 2;
                        }
                        break;
                }

                if (type == 0 || type == 1 || type == 2) {
                    BannerAdState manager = BannerAdState.getInstance();
                    Context context = AppContextHolder.getAppContext();
                    // The ad unit again comes from the rotated list, not from a custom id, unlike
                    // kinds 14 and 15.
                    int position = handler.index >= handler.getAdUnits().size() ? 0 : handler.index;
                    String adUnitId = ((AdConfigEntry) handler.getAdUnits().get(position)).adUnitId;
                    Objects.requireNonNull(manager);
                    new WeakReference<>(context);
                    if (!TextUtils.isEmpty(slot)) {
                        int bannerType = -1;
                        switch (slot.hashCode()) {
                            case -1989296781:
                                if (slot.equals("ADMOB_BANNER_HIGH")) {
                                    bannerType = 0;
                                }
                                break;
                            case -895458828:
                                if (slot.equals("ADMOB_BANNER_DEF")) {
                                    bannerType = 1;
                                }
                                break;
                            case -895450057:
                                if (slot.equals("ADMOB_BANNER_MID")) {
                                    bannerType = 2;
                                }
                                break;
                        }

                        // Each banner tier writes adUnitId, with a named fallback id string only
                        // for ADMOB_BANNER_HIGH.
                        switch (bannerType) {
                            case 0:
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_PLAYER_BANNER_HIGH_AD_UNIT_ID");
                                break;
                            case 1:
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "");
                                break;
                            case 2:
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "");
                                break;
                        }

                        // A new listener replaces the previous one before any load is attempted.
                        manager.adListener = new BannerAdListener2(manager, context);
                        WeakReference<Activity> activityRef = manager.activityRef;
                        if (activityRef != null && activityRef.get() != null) {
                            // An adFlag of zero hands loading to loadBanner. Any other value
                            // builds a MEDIUM_RECTANGLE AdView inline, and the flag itself is not
                            // used as a size.
                            if (manager.adFlag == 0) {
                                manager.loadBanner(manager.activityRef.get());
                            } else {
                                Activity activity = manager.activityRef.get();
                                int flag = manager.adFlag;
                                // The load-start event is logged only on the inline path. The
                                // loadBanner path logs nothing in this branch.
                                AnalyticsTracker.get(activity).logEvent("播放页广告开始加载", "播放页广告开始加载");
                                manager.activityRef = new WeakReference<>(activity);
                                manager.adFlag = flag;
                                // The inline load is skipped while loading is set or once the
                                // activity has been collected. Otherwise a new AdView replaces the
                                // old one.
                                if (activity != null && manager.adListener != null && !manager.loading) {
                                    manager.adView = new AdView(manager.activityRef.get());
                                    manager.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                    manager.adView.setAdUnitId(manager.adUnitId);
                                    manager.adView.setAdListener(manager.adListener);
                                    AdRequest request = new AdRequest.Builder().build();
                                    manager.adView.loadAd(request);
                                }
                            }
                        }
                    }
                }

                // Runs on every path, matched or not, like the other loaders, so the next run
                // moves on to the next configured entry.
                handler.index++;
                return;
            }
        }
    }
}
