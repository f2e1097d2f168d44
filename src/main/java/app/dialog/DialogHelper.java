/*
 * Builds and shows the app's dialogs and menus: the download reward and VIP offer, playlist create
 * and edit, song, folder and playlist menus, sort order, rating, the permission prompt and the tag
 * editor. Most show methods first return when the activity is destroyed or finishing. They then
 * inflate a layout, fetch each required view through requireView, wrap the root in a dialog, and
 * attach listeners built from the caller's SelectionCallback, the dialog and an integer code.
 * Static fields hold dialogs that the dismiss methods close and clear later, and the tag editor is
 * reused across calls. The reward dialog reads daily counters and remote limits from PlayConfig
 * and AdState, and fills prices from BillingManager products through bindSubscriptionPrice.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.ads2.MusicDialogs;
import app.billing.log.AppUtils;
import app.billing.product.IntroPrice;
import app.billing.product.PeriodUnit;
import app.billing.product.ProductDetails;
import app.billing.query.ProductQueryCallback;
import app.billing.ui.BillingManager;
import app.billing.ui.ProductIds;
import app.datastore.PlayConfig;
import app.imageloader.ImageSource;
import app.media.DebugLog;
import app.imageloader.ImageLoader;
import app.media.RunnableTimerTask;
import com.music.player.data.SortOrder;
import app.ui.binding.TrackInfoBinding;
import app.ui.binding.SortFieldDialogBinding;
import app.ui.binding.DialogPlayNormalTopMoreBinding;
import app.ui.binding.EditFieldBinding;
import app.ui.binding.EditFormBinding;
import app.ui.binding.EvaluateBinding;
import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.DialogUtils;

import ads.AdState;
import ads.RewardedAdManager;
import ads.RewardedInterstitialManager;
import analytics.AdRevenueTracker;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.music.player.mvvm.model.bean.AddNewPlaylist;
import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.bean.OrderInfo;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.widget.RobotoMediumTextView;
import com.music.player.widget.RobotoRegularTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class DialogHelper {

    /**
     * Popup shared with dismissPopup. That method dismisses it when it is showing on a live
     * activity and resets the field to null on every call.
     */
    public static PopupWindow   popupWindow;
    /**
     * Dialog that dismissPendingDialog closes if it is still showing. That method resets the field
     * to null on every call, whether or not it dismissed anything.
     */
    public static Dialog        pendingDialog;
    public static PopupWindow   ratingPopup;
    /**
     * Tag-editor dialog cached by showModifyMusicDetail and reused while the same activity owns
     * it. dismissMusicDetailDialog clears it.
     */
    public static StyledDialog  musicDetailDialog;
    /**
     * Current reward dialog. showDownloadRewardDialog does nothing while this field is non-null,
     * so a second call builds nothing until the field is cleared, as dismissRewardDialog does.
     */
    public static Dialog        rewardedAdDialog;
    /**
     * View binding of the cached tag editor. It is built together with musicDetailDialog and read
     * on every later showModifyMusicDetail call to refresh the image and text fields.
     */
    public static EditFormBinding musicDetailBinding;

    /**
     * Shared instance. The static helpers below take the helper as an explicit first argument
     * instead of using this field.
     */
    public static final DialogHelper INSTANCE = new DialogHelper();

    // ── 기본 인자 처리용 정적 메서드 (mask 비트로 기본값 선택) ──────────────────
    public static void showPlaylistEditorWithDefaults(
            DialogHelper helper,
            FragmentActivity activity,
            AddNewPlaylist data,
            String playlistDefaultName,
            SelectionCallback callback,
            boolean isCreate,
            int mask
    ) {
        // Each set mask bit replaces one argument with its default. Bit 8 drops the callback to
        // null and bit 0x10 forces create mode. Example: mask 0x18 opens the editor in create mode
        // with no callback, and mask 0 passes both arguments unchanged. The activity, data and
        // default name are always passed through as given.
        helper.showPlaylistEditor(activity, data, playlistDefaultName, (mask & 8) != 0 ? null : callback,
                (mask & 0x10) != 0 ? true : isCreate);
    }

    public static void showFolderMenuWithDefaults(
            DialogHelper helper,
            FragmentActivity activity,
            SelectionCallback callback,
            boolean playAllMode,
            int mask
    ) {
        // Bit 2 replaces the callback with null and bit 4 forces playAllMode to true. With mask 6
        // the play-all row is shown, but its clicks go to a listener that holds a null callback.
        helper.showFolderMenu(activity, (mask & 2) != 0 ? null : callback, (mask & 4) != 0 ? true : playAllMode);
    }

    public static void showPlayNormalMenuWithDefaults(
            DialogHelper helper,
            FragmentActivity activity,
            int type,
            SelectionCallback callback,
            boolean onlyOneWeekSelected,
            int mask
    ) {
        // Bit 4 replaces the callback with null and bit 8 forces the one-week flag to true. The
        // type and all other mask bits pass through untouched.
        helper.showPlayNormalMenu(activity, type, (mask & 4) != 0 ? null : callback,
                (mask & 8) != 0 ? true : onlyOneWeekSelected);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  보상광고 다이얼로그
    // ─────────────────────────────────────────────────────────────────────────
    public static void showDownloadRewardDialog(DialogHelper helper, AppCompatActivity activity, SelectionCallback sourceScreen, int source) {


        // The dialog is shown only to non-VIP users, on a live activity, and when rewardedAdDialog
        // is empty. Otherwise the call returns with no analytics event, no counter update and no
        // timer.
        if (!PlayConfig.vipState && !activity.isDestroyed() && !activity.isFinishing() && null == rewardedAdDialog) {
            AdRevenueTracker.getInstance(activity).logEvent("音乐下载激励广告弹窗弹出", "音乐下载激励广告弹窗弹出");
            // The view is inflated without a parent, so the root gets no parent layout params. The
            // window width is set on the dialog's attributes below.
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_download_music, null, false);
            // Each lookup goes through requireView, so a layout that lacks any of these ids fails
            // at once with an exception that names the id.
            ConstraintLayout cLGuideRewarded = requireView(view, R.id.cLGuideRewarded);
            ImageView iBtnGuideRewardedClose = requireView(view, R.id.iBtnGuideRewardedClose);
            ImageView ivGuideRewardedBg = requireView(view, R.id.ivGuideRewardedBg);
            ImageView ivGuideRewardedFree = requireView(view, R.id.ivGuideRewardedFree);
            ImageView ivGuideRewardedUnlimited = requireView(view, R.id.ivGuideRewardedUnlimited);
            RelativeLayout rLGuideRewardedFree = requireView(view, R.id.rLGuideRewardedFree);
            RelativeLayout rLGuideRewardedUnlimited = requireView(view, R.id.rLGuideRewardedUnlimited);
            RobotoRegularTextView tvGuideRewardedFree = requireView(view, R.id.tvGuideRewardedFree);
            RobotoMediumTextView tvGuideRewardedTips = requireView(view, R.id.tvGuideRewardedTips);
            RobotoRegularTextView tvGuideRewardedTips02 = requireView(view, R.id.tvGuideRewardedTips02);
            RobotoRegularTextView tvGuideRewardedUnlimited = requireView(view, R.id.tvGuideRewardedUnlimited);
            RobotoRegularTextView tvSubCancelTips = requireView(view, R.id.tvSubCancelTips);
            RobotoMediumTextView tvSubChooseDes = requireView(view, R.id.tvSubChooseDes);
            RobotoRegularTextView tvSubChooseFreePrice = requireView(view, R.id.tvSubChooseFreePrice);
            RobotoMediumTextView tvSubChoosePrice = requireView(view, R.id.tvSubChoosePrice);
            RobotoMediumTextView tvSubChoosePriceLifeTime = requireView(view, R.id.tvSubChoosePriceLifeTime);
            RobotoRegularTextView tvSubChoosePriceOld = requireView(view, R.id.tvSubChoosePriceOld);
            RobotoRegularTextView tvSubTips = requireView(view, R.id.tvSubTips);
            // The root is cast to ConstraintLayout, so the layout's top element must be one. The
            // binding bundles every view for the timer task, the price binding and the product
            // query callback.
            ConstraintLayout root = (ConstraintLayout) view;
            TrackInfoBinding infoBinding = new TrackInfoBinding(root, cLGuideRewarded,
                    iBtnGuideRewardedClose, ivGuideRewardedBg, ivGuideRewardedFree, ivGuideRewardedUnlimited,
                    rLGuideRewardedFree, rLGuideRewardedUnlimited, tvGuideRewardedFree, tvGuideRewardedTips,
                    tvGuideRewardedTips02, tvGuideRewardedUnlimited, tvSubCancelTips, tvSubChooseDes,
                    tvSubChooseFreePrice, tvSubChoosePrice, tvSubChoosePriceLifeTime, tvSubChoosePriceOld, tvSubTips);

            Dialog dialog = new Dialog(activity, R.style.video_loading_dialog_style);
            dialog.setContentView(root);

            // Both an outside touch and the back key close the dialog, and both run the dismiss
            // listener set below.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // getWindow() may return null, hence the guard. The value -1 equals
            // LayoutParams.MATCH_PARENT and asks for full width on the attributes object the
            // window holds.
            WindowManager.LayoutParams lp = dialog.getWindow() != null ? dialog.getWindow().getAttributes() : null;

            if (lp != null) {
                lp.width = -1;
            }

            // 타이머 (8초 카운트다운)
            kotlin.jvm.internal.Ref.IntRef timerState = new kotlin.jvm.internal.Ref.IntRef();
            // Countdown start in seconds, matching the " (8s)" label set on the free button below.
            // The IntRef gives the timer task and this method one shared mutable counter.
            timerState.element = 8;
            // The task receives the activity, the counter, the dialog and the binding. It runs
            // only if one of the branches below schedules a Timer for it.
            AdDialogTask timerTask = new AdDialogTask(activity, timerState, dialog, infoBinding, 0);

            // Holder for the countdown Timer. It stays null when no countdown starts, and the
            // listeners below read it only when they fire.
            final kotlin.jvm.internal.Ref.ObjectRef<Timer> countdownRef = new kotlin.jvm.internal.Ref.ObjectRef<>();

            // An ad counts as ready when the rewarded interstitial reports ready, or failing that,
            // when the MAX rewarded ad exists and reports isReady().
            boolean isRewardedReady = RewardedInterstitialManager.getInstance().isAdReady;
            if (!isRewardedReady) {
                MaxRewardedAd rewardedAd = RewardedAdManager.getInstance().rewardedAd;
                isRewardedReady = rewardedAd != null && rewardedAd.isReady();
            }

            // 날짜 변경 시 클릭/광고 카운터 리셋
            String todayStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());


            // Set to true when the stored day key equals today. It is consulted only on the path
            // where no ad is ready.
            boolean  hasReward= false;

            // With no ad loaded, the daily counters decide whether to still offer the free option.
            // With an ad ready, the else branch offers it unconditionally and leaves the counters
            // alone.
            if (!isRewardedReady) {
                String savedDate = PlayConfig.getString("DOWNLOAD_CLICK_DATE", "");
                if (!kotlin.jvm.internal.Intrinsics.areEqual(todayStr, savedDate)) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(todayStr, "nowDate");
                    // A new day stores today's key and leaves the flag false, so both daily
                    // counters are reset to zero just below.
                    PlayConfig.setString("DOWNLOAD_CLICK_DATE", todayStr);
                    hasReward = false;
                } else {
                    hasReward = true;
                }

                if (!hasReward) {
                    PlayConfig.setInt("DOWNLOAD_CLICK_COUNT", 0);
                    PlayConfig.setInt("DOWNLOAD_AD_COUNT", 0);
                }

                // The click counter is incremented and stored before the decision is made, so the
                // first click of a day counts as 1.
                int clickCount = PlayConfig.getInt("DOWNLOAD_CLICK_COUNT", 0) + 1;
                PlayConfig.setInt("DOWNLOAD_CLICK_COUNT", clickCount);
                int adCount   = PlayConfig.getInt("DOWNLOAD_AD_COUNT",    0);
                // The daily ad cap and the click frequency are read from the remote limiter on
                // every call. Changing those values takes effect on the next click without a
                // restart.
                int maxDaily  = AppUtils.parseIntOrDefaultMasked(AdState.serviceHub.thirdLimiter.tertiary, 0, 1);
                int frequency = AppUtils.parseIntOrDefault((String) AdState.serviceHub.thirdLimiter.primary, 1);
                // The offer is allowed when the day's ad count is below a nonzero cap, or when the
                // cap is -1, which means no limit; a cap of 0 blocks it. Even then only every
                // frequency-th click shows it: with frequency 3, clicks 3, 6 and 9 qualify but 1,
                // 2 and 4 do not. With a cap of 2 and an ad count of 2, the offer is never shown.
                boolean showAd = (maxDaily != 0 && adCount < maxDaily) || maxDaily == -1;
                if (showAd && clickCount % frequency == 0) {
                    showAd = true;
                } else {
                    showAd = false;
                }

                // Both outcomes pick a background image and a tip text. Only the allowed path
                // shows the free row and starts the countdown.
                if (showAd) {

                    ivGuideRewardedBg.setImageResource(R.drawable.bg_window_urge_1);
                    // The free count is inserted as a string into the localized tip. Arrays.copyOf
                    // only builds the one-element argument array for String.format.
                    int freeCount = AppUtils.parseIntOrDefault((String) AdState.serviceHub.cache.value, 1);
                    String text = activity.getResources().getString(R.string.str_watch_a_video_or_purchase_vip_to_enjoy_privileges);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "activity.resources.getSt…_vip_to_enjoy_privileges)");
                    String reminderStr = String.format(text, Arrays.copyOf(new Object[]{String.valueOf(freeCount)}, 1));
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reminderStr, "format(format, *args)");
                    tvGuideRewardedTips02.setText(reminderStr);

                    rLGuideRewardedFree.setVisibility(View.VISIBLE);
                    // The timer ticks at once and then every 1000 ms on java.util.Timer's own
                    // background thread, running the AdDialogTask through RunnableTimerTask.
                    Timer countdownTimer = new Timer();
                    countdownTimer.schedule(new RunnableTimerTask(timerTask), 0L, 1000L);
                    // Stored so that the dismiss listener and the unlimited button can reach this
                    // timer.
                    countdownRef.element = countdownTimer;
                } else {
                    // Purchase-only variant: the free row is hidden and no timer is created, so
                    // countdownRef.element stays null.
                    ivGuideRewardedBg.setImageResource(R.drawable.bg_window_urge_2);
                    tvGuideRewardedTips02.setText(R.string.str_purchase_vip_to_enjoy_privileges);
                    rLGuideRewardedFree.setVisibility(View.GONE);
                }
            } else {
                // An ad is ready, so this uses the same background, tip, free row and countdown as
                // the allowed case above, without reading or updating the daily counters.
                ivGuideRewardedBg.setImageResource(R.drawable.bg_window_urge_1);
                int freeCount = AppUtils.parseIntOrDefault((String) AdState.serviceHub.cache.value, 1);
                String text = activity.getResources().getString(R.string.str_watch_a_video_or_purchase_vip_to_enjoy_privileges);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "activity.resources.getSt…_vip_to_enjoy_privileges)");
                String reminderStr = String.format(text, Arrays.copyOf(new Object[]{String.valueOf(freeCount)}, 1));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reminderStr, "format(format, *args)");
                tvGuideRewardedTips02.setText(reminderStr);
                rLGuideRewardedFree.setVisibility(View.VISIBLE);
                Timer countdownTimer = new Timer();
                countdownTimer.schedule(new RunnableTimerTask(timerTask), 0L, 1000L);
                countdownRef.element = countdownTimer;
            }

            // Initial label shown before the first tick. TextUtils.concat keeps any styling
            // carried by the string resource.
            tvGuideRewardedFree.setText(TextUtils.concat(
                    activity.getResources().getString(R.string.str_free_download), " (8s)"));

            final kotlin.jvm.internal.Ref.ObjectRef<ProductDetails> discountRef2 = new kotlin.jvm.internal.Ref.ObjectRef<>();
            // Main offer product. It is null when BillingManager has no details for it yet; the
            // query scheduled below covers that case.
            discountRef2.element = BillingManager.getInstance().getProductInfo(app.billing.ui.ProductIds.permanentMember9Alt);

            final kotlin.jvm.internal.Ref.ObjectRef<ProductDetails> discountRef3 = new kotlin.jvm.internal.Ref.ObjectRef<>();
            // The second product id is checked for a period word in the order year, month, week,
            // permanent. The first match becomes yearType, and an id with none of them gives an
            // empty string.
            String originalId = app.billing.ui.ProductIds.permanentMember19Alt;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalId, "FIRST_ORIGINAL_ID");
            boolean containsYear = kotlin.text.StringsKt.contains(originalId, "year", false);
            String yearType;
            if (containsYear) {
                yearType = "year";
            } else {
                String originalId2 = app.billing.ui.ProductIds.permanentMember19Alt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalId2, "FIRST_ORIGINAL_ID");
                boolean containsMonth = kotlin.text.StringsKt.contains(originalId2, "month", false);
                if (containsMonth) {
                    yearType = "month";
                } else {
                    String originalId3 = app.billing.ui.ProductIds.permanentMember19Alt;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalId3, "FIRST_ORIGINAL_ID");
                    boolean containsWeek = kotlin.text.StringsKt.contains(originalId3, "week", false);
                    if (containsWeek) {
                        yearType = "week";
                    } else {
                        String originalId4 = app.billing.ui.ProductIds.permanentMember19Alt;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalId4, "FIRST_ORIGINAL_ID");
                        boolean containsPermanent = kotlin.text.StringsKt.contains(originalId4, "permanent", false);
                        yearType = containsPermanent ? "permanent" : "";
                    }
                }
            }
            String originalIdCheck = app.billing.ui.ProductIds.permanentMember19Alt;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalIdCheck, "FIRST_ORIGINAL_ID");
            // The second product is fetched only when its id is non-empty and the main product id
            // contains the same period word. Example: if both ids contain "month", both products
            // are looked up; if one says "year" and the other "week", discountRef3 stays null.
            boolean hasDiscount = originalIdCheck.length() > 0;
            if (hasDiscount) {
                String openGuideId = app.billing.ui.ProductIds.permanentMember9Alt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(openGuideId, "FIRST_OPEN_GUIDE");
                hasDiscount = kotlin.text.StringsKt.contains(openGuideId, yearType, false);
                if (hasDiscount) {
                    discountRef3.element = BillingManager.getInstance().getProductInfo(app.billing.ui.ProductIds.permanentMember19Alt);
                }
            }

            // Prices are bound now only when the main product is known. The second product may
            // still be null, and bindSubscriptionPrice handles that case.
            ProductDetails selectedProduct = discountRef2.element;
            if (selectedProduct != null) {
                helper.bindSubscriptionPrice(infoBinding, activity, selectedProduct, discountRef3.element);
            }

            String permId = app.billing.ui.ProductIds.permanentMember9Alt;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permId, "FIRST_OPEN_GUIDE");
            // The lifetime label is shown only when the main product id contains "permanent".
            boolean isPermanent = kotlin.text.StringsKt.contains(permId, "permanent", false);
            if (isPermanent) {
                tvSubChoosePriceLifeTime.setVisibility(View.VISIBLE);
            } else {
                tvSubChoosePriceLifeTime.setVisibility(View.GONE);
            }

            // 상품 정보가 없거나 할인 상품이 아직 없으면 다시 조회
            boolean needsQuery = true;
            // A query is needed when the main product is missing, or when a second product is
            // expected (non-empty id and the same period word) but is still null. With a known
            // main product and an empty second id, nothing is queried.
            if (discountRef2.element != null) {
                String originalIdCheck2 = app.billing.ui.ProductIds.permanentMember19Alt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalIdCheck2, "FIRST_ORIGINAL_ID");
                boolean hasDiscount2 = originalIdCheck2.length() > 0;
                if (!hasDiscount2) {
                    needsQuery = false;
                } else {
                    String openGuideId2 = app.billing.ui.ProductIds.permanentMember9Alt;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(openGuideId2, "FIRST_OPEN_GUIDE");
                    boolean containsYearType = kotlin.text.StringsKt.contains(openGuideId2, yearType, false);
                    needsQuery = containsYearType && discountRef3.element == null;
                }
            }
            if (needsQuery) {
                // The callback gets the same two holders and the same binding as this dialog, so
                // it works on the product references and views shown here.
                BillingManager.getInstance().scheduleCallback(new ProductQueryCallback(discountRef2, discountRef3, infoBinding, activity));
            }

            // The free row's listener gets the dialog and the activity. The unlimited row's
            // listener also gets the main product holder, the timer holder and the countdown task.
            rLGuideRewardedFree.setOnClickListener(new FreeDownloadClickListener(dialog, activity));
            rLGuideRewardedUnlimited.setOnClickListener(new PlaylistDialogClickListener(activity, discountRef2, countdownRef, timerTask, dialog));
            iBtnGuideRewardedClose.setOnClickListener(v -> dialog.dismiss());
            // Every way of closing the dialog, whether the close button, the back key or an
            // outside touch, passes through this listener. It is handed the timer holder.
            dialog.setOnDismissListener(new TimerCancelListener(countdownRef));
            dialog.show();
            // The dialog is stored only after show(). dismissRewardDialog later closes it and
            // clears this field.
            rewardedAdDialog = dialog;
        }
    }
    // ─────────────────────────────────────────────────────────────────────────
    //  플레이리스트 생성 다이얼로그
    // ─────────────────────────────────────────────────────────────────────────
    public void showPlaylistEditor(FragmentActivity activity, AddNewPlaylist data, String playlistDefaultName, SelectionCallback cb, boolean isCreate) {
        // Nothing is built or shown for a destroyed or finishing activity.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_create_playlist, null, false);
            TextView close = requireView(view, R.id.close);
            TextView createPlaylist = requireView(view, R.id.createPlaylist);
            ImageView newImage = requireView(view, R.id.new_image);
            LinearLayout newImageSelect = requireView(view, R.id.new_image_select);
            EditText newName = requireView(view, R.id.new_name);
            TextView ok = requireView(view, R.id.ok);
            LinearLayout root = (LinearLayout) view;
            EditFieldBinding infoBinding = new EditFieldBinding(root, close, createPlaylist, newImage, newImageSelect, newName, ok);
            // The same dialog object is passed to every listener below, so each listener can close
            // it.
            StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);
            // The title text is replaced only for editing. Create mode keeps the text from the
            // layout.
            if (!isCreate) {
                createPlaylist.setText(R.string.str_edit_playlist);
            }
            // Both listeners share the data, binding, default name, callback and dialog. The last
            // argument selects the action: 0 for the image picker and 1 for OK.
            newImageSelect.setOnClickListener(new PlaylistDialogClickListener(data, infoBinding, playlistDefaultName, cb, dialog,0));
            ok.setOnClickListener(new PlaylistDialogClickListener(data, infoBinding, playlistDefaultName, cb, dialog,1));
            // Close uses the dismiss listener in mode 1, so the callback is not involved.
            close.setOnClickListener(new DismissClickListener(dialog, 1));

            newName.requestFocus();

            // A non-empty URI loads the stored cover from its path. A null or empty URI falls back
            // to the placeholder drawable.
            if (!TextUtils.isEmpty(data.getUri())) {
                ImageLoader.INSTANCE.loadSource(newImage, ImageSource.fromPath(data.getUri()), null);
            } else {
                ImageLoader.INSTANCE.loadResId(newImage, R.drawable.bg_list_unknow);
            }
            // When the playlist still carries the default name, that name appears only as a hint
            // and the field stays empty for typing. Any other name is prefilled as editable text.
            if (playlistDefaultName.equals(data.getName())) {
                newName.setHint(playlistDefaultName);
            } else {
                newName.setText(data.getName());
            }

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }
    public void showFolderMenu(FragmentActivity activity, SelectionCallback cb, boolean playAllMode) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_folder_item_more, null, false);
            LinearLayout addPlayList = requireView(view, R.id.add_play_list);
            LinearLayout addPlaylist = requireView(view, R.id.add_playlist);
            TextView close = requireView(view, R.id.close);
            LinearLayout playAll = requireView(view, R.id.play_all);
            View playAllSeperate = requireView(view, R.id.play_all_seperate);
            LinearLayout playNext = requireView(view, R.id.play_next);
            LinearLayout root = (LinearLayout) view;
            StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);
            // The play-all row and its separator are made visible and wired only in playAllMode.
            // Otherwise they keep the layout's own visibility and get no listener.
            if (playAllMode) {
                playAllSeperate.setVisibility(View.VISIBLE);
                playAll.setVisibility(View.VISIBLE);
                playAll.setOnClickListener(new MusicMenuClickListener(cb, dialog, 18));
            }
            // Each row passes the callback, the dialog and a fixed action code to its listener (18
            // to 21 here). The caller's callback has to handle these codes.
            playNext.setOnClickListener(new MusicMenuClickListener(cb, dialog, 19));
            addPlayList.setOnClickListener(new MusicMenuClickListener(cb, dialog, 20));
            addPlaylist.setOnClickListener(new MusicMenuClickListener(cb, dialog, 21));
            // DialogUtils gets the close view, the two flags and the code 11, and it shows the
            // dialog.
            DialogUtils.showDialog(dialog, 11, close, true, true);
        }
    }
    // ─────────────────────────────────────────────────────────────────────────
    //  다이얼로그 닫기
    // ─────────────────────────────────────────────────────────────────────────
    public void dismissRewardDialog(AppCompatActivity activity) {
        // With a dead activity the reference is kept, so later showDownloadRewardDialog calls keep
        // returning early until a call on a live activity clears it.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Dialog dialog = rewardedAdDialog;
            if (dialog != null) {
                // A failing dismiss is only logged. The reference is cleared anyway, so a new
                // reward dialog can be shown next time.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    DebugLog.logInfo(e.getMessage());
                }
                rewardedAdDialog = null;
            }
        }
    }

    public void dismissPendingDialog(FragmentActivity activity) {
        // The dialog is dismissed only if it is showing on a live activity. Every path ends with
        // the field reset to null.
        if (!activity.isDestroyed() && !activity.isFinishing() && pendingDialog != null
                && pendingDialog.isShowing()) {
            try {
                // The static field is read into a local before dismissing, and the local is
                // null-checked again.
                Dialog d = pendingDialog;
                if (d != null) d.dismiss();
            } catch (Exception e) {
                DebugLog.logInfo(e.getMessage());
            }
            pendingDialog = null;
        } else {
            pendingDialog = null;
        }
    }

    public void dismissMusicDetailDialog(FragmentActivity activity) {
        // Only the showing-dialog path also drops the binding. The other path leaves
        // musicDetailBinding set, and showModifyMusicDetail replaces it whenever it finds the
        // dialog null.
        if (!activity.isDestroyed() && !activity.isFinishing() && musicDetailDialog != null
                && musicDetailDialog.isShowing()) {
            try {
                musicDetailDialog.dismiss();
            } catch (Exception e) {
                DebugLog.logInfo(e.getMessage());
            }
            musicDetailDialog = null;
            musicDetailBinding = null;
        } else {
            musicDetailDialog = null;
        }
    }

    public boolean dismissPopup(FragmentActivity activity) {
        // Returns true only when a showing popup on a live activity was dismissed. In every other
        // case it returns false after clearing the field.
        if (!activity.isDestroyed() && !activity.isFinishing() && popupWindow != null
                && popupWindow.isShowing()) {
            PopupWindow pw = popupWindow;
            kotlin.jvm.internal.Intrinsics.checkNotNull(pw);
            pw.dismiss();
            popupWindow = null;
            return true;
        }
        popupWindow = null;
        return false;
    }

    public void ensureActivityAlive(FragmentActivity activity) {
        if (!activity.isDestroyed()) {
            activity.isFinishing();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  음악 메인 메뉴
    // ─────────────────────────────────────────────────────────────────────────

    public void showMusicMenu(FragmentActivity activity, Music music, SelectionCallback cb) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_music_item_more, null, false);
            LinearLayout addPlayList = requireView(view, R.id.add_play_list);
            LinearLayout addPlaylist = requireView(view, R.id.add_playlist);
            TextView close = requireView(view, R.id.close);
            LinearLayout deleteFromDevice = requireView(view, R.id.delete_from_device);
            LinearLayout editTag = requireView(view, R.id.edit_tag);
            LinearLayout makeAsRing = requireView(view, R.id.make_as_ring);
            TextView musicItemEditTagText = requireView(view, R.id.music_item_edit_tag_text);
            LinearLayout playNext = requireView(view, R.id.play_next);
            LinearLayout share = requireView(view, R.id.share);
            LinearLayout root = (LinearLayout) view;

            StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);

            // Only songs with source type 0 count as local. A null music is treated as not local.
            boolean isLocal = music != null && music.getSourceType() == 0;

            // Non-local songs get a disabled edit-tag label. The edit row below gets no listener
            // for them, so tapping it does nothing.
            musicItemEditTagText.setEnabled(isLocal);

            // Codes 3 to 9 identify the rows to the callback. Code 8 is wired only for local
            // songs.
            playNext.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 3));
            addPlayList.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 4));
            addPlaylist.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 5));
            share.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 6));
            makeAsRing.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 7));
            if (isLocal) {
                editTag.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 8));
            }
            deleteFromDevice.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 9));
            // DialogUtils gets the close view, code 16 and the two flags, and it shows the dialog.
            DialogUtils.showDialog(dialog, 16, close, true, true);
        }
    }

    public void showMusicOrder(FragmentActivity activity, OrderInfo orderInfo, SelectionCallback cb) {
        // A null orderInfo throws here, before any view is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderInfo, "orderInfo");
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_music_order, null, false);
            TextView close = requireView(view, R.id.close);
            TextView ok = requireView(view, R.id.ok);
            LinearLayout sortAsc = requireView(view, R.id.sort_asc);
            LinearLayout sortByAlbum = requireView(view, R.id.sort_by_album);
            LinearLayout sortByArtist = requireView(view, R.id.sort_by_artist);
            LinearLayout sortByName = requireView(view, R.id.sort_by_name);
            LinearLayout sortByTime = requireView(view, R.id.sort_by_time);
            LinearLayout sortDesc = requireView(view, R.id.sort_desc);
            LinearLayout root = (LinearLayout) view;
            SortFieldDialogBinding binding = new SortFieldDialogBinding(root, close, ok, sortAsc, sortByAlbum,
                    sortByArtist, sortByName, sortByTime, sortDesc);

            StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);
            // One holder for the current direction, shared by all six sort listeners, so field
            // clicks and direction clicks see each other's choice.
            kotlin.jvm.internal.Ref.ObjectRef sortOrderRef = new kotlin.jvm.internal.Ref.ObjectRef();
            SortOrder sortOrderAsc = SortOrder.ASC;
            sortOrderRef.element = sortOrderAsc;
            // Codes 0 to 3 pick the sort field. Codes 4 and 5 below pick the direction and pass
            // their arguments in a different order, which selects a different constructor.
            sortByName.setOnClickListener(new SortFieldClickListener(binding, orderInfo, sortOrderRef, 0));
            sortByArtist.setOnClickListener(new SortFieldClickListener(binding, orderInfo, sortOrderRef, 1));
            sortByAlbum.setOnClickListener(new SortFieldClickListener(binding, orderInfo, sortOrderRef, 2));
            sortByTime.setOnClickListener(new SortFieldClickListener(binding, orderInfo, sortOrderRef, 3));
            sortAsc.setOnClickListener(new SortFieldClickListener(binding, sortOrderRef, orderInfo, 4));
            sortDesc.setOnClickListener(new SortFieldClickListener(binding, sortOrderRef, orderInfo, 5));
            // OK passes the callback, the same orderInfo the field listeners hold, and the dialog.
            // Close only dismisses.
            ok.setOnClickListener(new OrderDialogClickListener(cb, orderInfo, dialog, 0));
            close.setOnClickListener(new DismissClickListener(dialog, 2));

            // The first field whose order is set is preselected, checked in the order name,
            // artist, album, time, and its order becomes the current direction. Example: with name
            // NOT_SET and artist DESC, the artist row and the descending row are selected. If
            // every field is NOT_SET, no field row is selected and ascending is shown.
            SortOrder selected = orderInfo.getName();
            SortOrder sortOrderNotSet = SortOrder.NOT_SET;
            if (selected != sortOrderNotSet) {
                sortByName.setSelected(true);
                selected = orderInfo.getName();
            } else if (orderInfo.getArtist() != sortOrderNotSet) {
                sortByArtist.setSelected(true);
                selected = orderInfo.getArtist();
            } else if (orderInfo.getAlbum() != sortOrderNotSet) {
                sortByAlbum.setSelected(true);
                selected = orderInfo.getAlbum();
            } else if (orderInfo.getTime() != sortOrderNotSet) {
                sortByTime.setSelected(true);
                selected = orderInfo.getTime();
            } else {
                selected = sortOrderAsc;
            }
            // The ASC placeholder is overwritten with the detected direction before any listener
            // can run.
            sortOrderRef.element = selected;
            sortAsc.setSelected(selected == sortOrderAsc);
            sortDesc.setSelected(selected == SortOrder.DESC);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    public void showMusicTopMenu(FragmentActivity activity, SelectionCallback cb, boolean showNewPlaylist) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_music_top_more, null, false);
            TextView close = requireView(view, R.id.close);
            View lineBar = requireView(view, R.id.line_bar);
            LinearLayout moreSelect = requireView(view, R.id.more_select);
            LinearLayout musicOrder = requireView(view, R.id.music_order);
            LinearLayout newPlaylist = requireView(view, R.id.new_playlist);
            LinearLayout root = (LinearLayout) view;
            StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);
            // The new-playlist row and its divider appear only when requested. That row sends code
            // 29 through MusicMenuClickListener, while the other rows use
            // PlaylistItemClickListener.
            if (showNewPlaylist) {
                lineBar.setVisibility(View.VISIBLE);
                newPlaylist.setVisibility(View.VISIBLE);
                newPlaylist.setOnClickListener(new MusicMenuClickListener(cb, dialog, 29));
            }
            moreSelect.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 0));
            musicOrder.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 1));
            // Close also goes through the callback listener, with code 2, instead of a plain
            // dismiss listener.
            close.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 2));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    public void showPlaylistItemMenu(FragmentActivity activity, SelectionCallback cb, boolean canEdit) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_playlist_item_more, null, false);
        TextView close = requireView(view, R.id.close);
        LinearLayout playlistItemAddMoreMusic = requireView(view, R.id.playlist_item_add_more_music);
        View playlistItemAddMoreMusicLine = requireView(view, R.id.playlist_item_add_more_music_line);
        LinearLayout playlistItemAddPlayList = requireView(view, R.id.playlist_item_add_play_list);
        LinearLayout playlistItemAddPlaylist = requireView(view, R.id.playlist_item_add_playlist);
        LinearLayout playlistItemDeletePlaylist = requireView(view, R.id.playlist_item_delete_playlist);
        View playlistItemDeletePlaylistLine = requireView(view, R.id.playlist_item_delete_playlist_line);
        LinearLayout playlistItemEditPlaylist = requireView(view, R.id.playlist_item_edit_playlist);
        View playlistItemEditPlaylistLine = requireView(view, R.id.playlist_item_edit_playlist_line);
        LinearLayout playlistItemPlayNext = requireView(view, R.id.playlist_item_play_next);
        LinearLayout root = (LinearLayout) view;

        StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);
        // Codes 18 to 20 are always wired. The editing codes 21 to 23 are wired only when canEdit
        // is true.
        playlistItemPlayNext.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 18));
        playlistItemAddPlayList.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 19));
        playlistItemAddPlaylist.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 20));
        if (canEdit) {
            playlistItemAddMoreMusic.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 21));
            playlistItemEditPlaylist.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 22));
            playlistItemDeletePlaylist.setOnClickListener(new PlaylistItemClickListener(cb, dialog, 23));
        } else {
            // Without edit rights, the three editing rows and their divider lines are removed from
            // the layout.
            playlistItemAddMoreMusic.setVisibility(View.GONE);
            playlistItemAddMoreMusicLine.setVisibility(View.GONE);
            playlistItemEditPlaylist.setVisibility(View.GONE);
            playlistItemEditPlaylistLine.setVisibility(View.GONE);
            playlistItemDeletePlaylist.setVisibility(View.GONE);
            playlistItemDeletePlaylistLine.setVisibility(View.GONE);
        }
        // DialogUtils gets the close view, code 19 and the two flags, and it shows the dialog.
        DialogUtils.showDialog(dialog, 19, close, true, true);
    }

    public void showPlayNormalMenu(FragmentActivity activity, int sourceType, SelectionCallback cb, boolean onlyOneWeekSelected) {

        // A null activity throws here, before the lifecycle check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_play_normal_top_more, null, false);
            LinearLayout addPlayList = requireView(view, R.id.add_play_list);
            LinearLayout addPlaylist = requireView(view, R.id.add_playlist);
            TextView close = requireView(view, R.id.close);
            LinearLayout moreSelect = requireView(view, R.id.more_select);
            ImageView oneWeekSelect = requireView(view, R.id.one_week_select);
            LinearLayout onlyOneWeek = requireView(view, R.id.only_one_week);
            View onlyOneWeekLine = requireView(view, R.id.only_one_week_line);
            LinearLayout playAll = requireView(view, R.id.play_all);
            LinearLayout playNext = requireView(view, R.id.play_next);
            LinearLayout root = (LinearLayout) view;
            DialogPlayNormalTopMoreBinding binding = new DialogPlayNormalTopMoreBinding(root, addPlayList, addPlaylist,
                    close, moreSelect, oneWeekSelect, onlyOneWeek, onlyOneWeekLine, playAll, playNext);
            StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);
            // Only source type 4 adds the one-week row, preselected from onlyOneWeekSelected. Its
            // toggle listener gets the binding that holds oneWeekSelect.
            if (sourceType == 4) {
                onlyOneWeek.setVisibility(View.VISIBLE);
                onlyOneWeekLine.setVisibility(View.VISIBLE);
                oneWeekSelect.setSelected(onlyOneWeekSelected);
                onlyOneWeek.setOnClickListener(new OneWeekToggleListener(cb, binding, dialog));
            }
            // Codes 10 to 14 identify these rows to the callback.
            moreSelect.setOnClickListener(new DialogActionListener(cb, dialog, 10));
            playAll.setOnClickListener(new DialogActionListener(cb, dialog, 11));
            playNext.setOnClickListener(new DialogActionListener(cb, dialog, 12));
            addPlayList.setOnClickListener(new DialogActionListener(cb, dialog, 13));
            addPlaylist.setOnClickListener(new DialogActionListener(cb, dialog, 14));
            DialogUtils.showDialog(dialog, 3, close, true, true);
        }
    }

    public void showRatingDialog(FragmentActivity activity) {
        // The dialog is skipped only when commentChoose equals "0". areEqual also accepts null,
        // and a null value shows the dialog.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(PlayConfig.commentChoose, "0")) {
            AdRevenueTracker.getInstance(activity).logEvent("评分_弹窗弹出", "评分_弹窗弹出");
            // The flag is cleared in memory and persisted before the dialog appears, so it stays
            // off even if the dialog is closed at once.
            PlayConfig.showEvaluateDialog = false;
            PlayConfig.setBoolean("SHOW_EVALUATE_DIALOG", false);

            View view = activity.getLayoutInflater().inflate(R.layout.dialog_evaluate, null, false);
            FrameLayout root = (FrameLayout) view;
            ImageView ivStar01 = requireView(view, R.id.ivStar01);
            ImageView ivStar02 = requireView(view, R.id.ivStar02);
            ImageView ivStar03 = requireView(view, R.id.ivStar03);
            ImageView ivStar04 = requireView(view, R.id.ivStar04);
            LottieAnimationView ivStar05 = requireView(view, R.id.ivStar05);
            LinearLayout selectStar = requireView(view, R.id.selectStar);
            LottieAnimationView showStarAnim = requireView(view, R.id.showStarAnim);
            EvaluateBinding infoBinding = new EvaluateBinding(root, root, ivStar01, ivStar02, ivStar03, ivStar04,
                    ivStar05, selectStar, showStarAnim);


            // Centered style, unlike the bottom menus above.
            StyledDialog dialog = new StyledDialog(activity, root, R.style.CenterDialog);
            // One listener instance serves all five stars and holds the dialog and the activity.
            app.ads2.StarRatingClickListener clickListener = new app.ads2.StarRatingClickListener(dialog, activity);
            ivStar01.setOnClickListener(clickListener);
            ivStar02.setOnClickListener(clickListener);
            ivStar03.setOnClickListener(clickListener);
            ivStar04.setOnClickListener(clickListener);
            ivStar05.setOnClickListener(clickListener);
            // A repeat count of 0 plays the intro animation once. When it ends,
            // RatingAnimatorListener replaces it with the selectable star row.
            showStarAnim.setRepeatCount(0);
            showStarAnim.playAnimation();
            RatingAnimatorListener animListener = new RatingAnimatorListener(infoBinding);
            showStarAnim.addAnimatorListener(animListener);

            dialog.show();
        }
    }


    public void showPermissionDialog(FragmentActivity activity, int source) {
        // A null activity is accepted and nothing is shown.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_permission_setting, null, false);
            RobotoMediumTextView tvDialogPermissionSettingCancel = requireView(view, R.id.tvDialogPermissionSettingCancel);
            RobotoMediumTextView tvDialogPermissionSettingOK = requireView(view, R.id.tvDialogPermissionSettingOK);
            RobotoMediumTextView tvDialogPermissionSettingOpen = requireView(view, R.id.tvDialogPermissionSettingOpen);
            RobotoRegularTextView tvDialogPermissionSettingOpenDes = requireView(view, R.id.tvDialogPermissionSettingOpenDes);
            LinearLayout root = (LinearLayout) view;
            Dialog dialogNoCancel = new StyledDialog(activity, root, R.style.CenterDialog);

            // Sources 0 and 1 use the read/write permission texts, and each logs its own analytics
            // event. Every other source uses the generic open-permission texts and logs no event.
            if (source == 0 || source == 1) {
                tvDialogPermissionSettingOpen.setText(activity.getResources().getString(R.string.str_modify_system_permission));
                tvDialogPermissionSettingOpenDes.setText(activity.getResources().getString(R.string.str_need_read_write_permission));

                if (source == 1) {
                    AdRevenueTracker.getInstance(activity).logEvent("下载音乐弹出无权限弹窗", "下载音乐弹出无权限弹窗");
                } else {
                    AdRevenueTracker.getInstance(activity).logEvent("扫描媒体弹出无权限弹窗", "扫描媒体弹出无权限弹窗");
                }
            } else {
                tvDialogPermissionSettingOpen.setText(activity.getResources().getString(R.string.str_open_permission));
                tvDialogPermissionSettingOpenDes.setText(activity.getResources().getString(R.string.str_open_permission_des));
            }

            // OK and Cancel use the same listener class in modes 0 and 1, and both receive the
            // dialog.
            tvDialogPermissionSettingOK.setOnClickListener(new PermissionDialogListener(activity, dialogNoCancel,0));
            tvDialogPermissionSettingCancel.setOnClickListener(new PermissionDialogListener(activity, dialogNoCancel,1));
            // Only outside touches are configured here. The back key keeps the dialog's default
            // behavior.
            dialogNoCancel.setCanceledOnTouchOutside(true);
            dialogNoCancel.show();
        }
    }

    public void bindSubscriptionPrice(TrackInfoBinding binding, Context context, ProductDetails product, ProductDetails trialProduct) {

        // A null product leaves every view unchanged.
        if (product != null) {

            IntroPrice introPrice = product.introPrice;
            Integer num = null;
            // No intro price, or an intro price whose payment mode is not "freeTrial", selects the
            // plain price layout.
            boolean noFreeTrial = !kotlin.jvm.internal.Intrinsics.areEqual(introPrice != null ? introPrice.paymentMode : null, "freeTrial");

            if (noFreeTrial) {
                // subtitleText is made INVISIBLE rather than GONE, so it keeps its space while
                // subtitleBold shows the price.
                binding.titleBold.setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.INVISIBLE);
                binding.subtitleBold.setVisibility(View.VISIBLE);
                TextView textView = binding.subtitleBold;
                String subType = app.billing.ui.ProductIds.permanentMember9Alt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subType, "FIRST_OPEN_GUIDE");
                // The per-period template is picked from the main product id. Ids without year,
                // month or week keep "%s", so the raw price string is shown; an id containing
                // "month" puts the price into the monthly text.
                String format = "%s";
                if (kotlin.text.StringsKt.contains(subType, "year", false)) {
                    format = StringResourceKt.getString2(context, R.string.str_vip_year, "mContext.resources.getSt\u2026ng(R.string.str_vip_year)");
                } else if (kotlin.text.StringsKt.contains(subType, "month", false)) {
                    format = StringResourceKt.getString2(context, R.string.str_vip_month, "mContext.resources.getSt\u2026g(R.string.str_vip_month)");
                } else if (kotlin.text.StringsKt.contains(subType, "week", false)) {
                    format = StringResourceKt.getString2(context, R.string.str_vip_week, "mContext.resources.getSt\u2026ng(R.string.str_vip_week)");
                }
                String priceStr = String.format(format, Arrays.copyOf(new Object[]{product.price}, 1));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priceStr, "format(format, *args)");
                textView.setText(priceStr);
                // The second product's price goes in footerText, which is hidden when there is no
                // second product.
                if (trialProduct != null) {
                    binding.footerText.setVisibility(View.VISIBLE);
                    binding.footerText.setText(trialProduct.price);
                } else {
                    binding.footerText.setVisibility(View.GONE);
                }
            } else {
                // Trial layout: the title and subtitle are shown, and the bold subtitle and footer
                // are hidden.
                binding.titleBold.setVisibility(View.VISIBLE);
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.subtitleBold.setVisibility(View.GONE);
                binding.footerText.setVisibility(View.GONE);

                // The trial length is converted through its period unit. A missing intro price or
                // unit, or any exception, leaves num null, and that null is passed into the title
                // format as it is.
                try {
                    IntroPrice introPrice2 = product.introPrice;
                    if (introPrice2 != null) {
                        PeriodUnit periodUnit = introPrice2.periodUnit;
                        if (periodUnit != null) {
                            num = periodUnit.convert(introPrice2.periodCount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView textView2 = binding.titleBold;
                String trialTitle = StringResourceKt.getString2(context, R.string.str_free_trial_model, "context.resources.getStr\u2026ing.str_free_trial_model)");
                String plural = String.format(trialTitle, Arrays.copyOf(new Object[]{num}, 1));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(plural, "format(format, *args)");
                textView2.setText(plural);

                if (trialProduct != null) {
                    // The after-trial template receives three values in order: the period word,
                    // the second product's price and the main product's price.
                    String format2 = StringResourceKt.getString2(context, R.string.str_after_trial, "context.resources.getStr\u2026R.string.str_after_trial)");

                    String identifier = app.billing.ui.ProductIds.permanentMember9Alt;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(identifier, "FIRST_OPEN_GUIDE");
                    String period = "";
                    if (kotlin.text.StringsKt.contains(identifier, "year", false)) {
                        period = StringResourceKt.getString2(context, R.string.str_year, "mContext.resources.getString(R.string.str_year)");
                    } else if (kotlin.text.StringsKt.contains(identifier, "month", false)) {
                        period = StringResourceKt.getString2(context, R.string.str_month, "mContext.resources.getString(R.string.str_month)");
                    } else if (kotlin.text.StringsKt.contains(identifier, "week", false)) {
                        period = StringResourceKt.getString2(context, R.string.str_week, "mContext.resources.getString(R.string.str_week)");
                    }

                    String format3 = String.format(format2, Arrays.copyOf(new Object[]{period, trialProduct.price, product.price}, 3));
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format3, "format(format, *args)");
                    SpannableStringBuilder spannable = new SpannableStringBuilder(format3);
                    StrikethroughSpan spann = new StrikethroughSpan();
                    // The span starts where the second price first appears in the text and ends
                    // that many characters later. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                    // Example: in text containing "19.99 then 9.99", a second price "19.99"
                    // strikes only those first five characters.
                    int position = kotlin.text.StringsKt.indexOf(format3, trialProduct.price, 0, false);
                    int position2 = kotlin.text.StringsKt.indexOf(format3, trialProduct.price, 0, false);
                    spannable.setSpan(spann, position, trialProduct.price.length() + position2, 18);
                    binding.subtitleText.setText(spannable);
                } else {

                    // Without a second product, the same template gets an empty string in the
                    // second-price slot, and no strikethrough is applied.
                    String format4 = StringResourceKt.getString2(context, R.string.str_after_trial, "context.resources.getStr\u2026R.string.str_after_trial)");

                    String tier = app.billing.ui.ProductIds.permanentMember9Alt;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tier, "FIRST_OPEN_GUIDE");
                    String cycle = "";
                    if (kotlin.text.StringsKt.contains(tier, "year", false)) {
                        cycle = StringResourceKt.getString2(context, R.string.str_year, "mContext.resources.getString(R.string.str_year)");
                    } else if (kotlin.text.StringsKt.contains(tier, "month", false)) {
                        cycle = StringResourceKt.getString2(context, R.string.str_month, "mContext.resources.getString(R.string.str_month)");
                    } else if (kotlin.text.StringsKt.contains(tier, "week", false)) {
                        cycle = StringResourceKt.getString2(context, R.string.str_week, "mContext.resources.getString(R.string.str_week)");
                    }

                    String format5 = String.format(format4, Arrays.copyOf(new Object[]{cycle, "", product.price}, 3));
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format5, "format(format, *args)");
                    binding.subtitleText.setText(format5);
                }
            }
        }
    }

    public void showModifyMusicDetail(FragmentActivity activity, MusicTagInfo info, SelectionCallback cb) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "musicTag");
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // Takes the text after the last dot of the name, or the whole name when there is no
            // dot; "song.mp3" gives "mp3". This value goes to the save listeners.
            String title = kotlin.text.StringsKt.substringAfterLast(info.getName(), '.', info.getName());
            // The view, binding and listeners are built only when no detail dialog is cached. The
            // save listeners therefore keep the info, title and cb from the call that built them.
            // Later calls only refresh the image, the text fields and the dismiss listener.
            // A dialog cached by an earlier (recreated) activity is rebuilt for this one.
            if (musicDetailDialog != null && !MusicDialogs.isBoundTo(musicDetailDialog, activity)) {
                musicDetailDialog = null;
            }
            if (musicDetailDialog == null) {
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_modify_music_detail, null, false);
                EditText musicDetailAlbum = requireView(view, R.id.music_detail_album);
                EditText musicDetailArtist = requireView(view, R.id.music_detail_artist);
                TextView musicDetailClose = requireView(view, R.id.music_detail_close);
                LinearLayout musicDetailImageSelect = requireView(view, R.id.music_detail_image_select);
                ImageView musicDetailNewImage = requireView(view, R.id.music_detail_new_image);
                EditText musicDetailNewName = requireView(view, R.id.music_detail_new_name);
                TextView musicDetailOk = requireView(view, R.id.music_detail_ok);
                LinearLayout root = (LinearLayout) view;
                musicDetailBinding = new EditFormBinding(root, musicDetailAlbum, musicDetailArtist, musicDetailClose,
                        musicDetailImageSelect, musicDetailNewImage, musicDetailNewName, musicDetailOk);
                EditFormBinding rootBinding = musicDetailBinding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(rootBinding);
                LinearLayout rootView = rootBinding.rootView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rootView, "musicDetailBinding!!.root");
                // The new dialog hosts the binding's root view and is stored in the static field
                // straight away.
                StyledDialog styledDialog = new StyledDialog(activity, rootView, R.style.BottomDialog);
                musicDetailDialog = styledDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNull(musicDetailBinding);
                // hint and container get save listeners in modes 0 and 1, holding this call's
                // info, title and callback. label dismisses through a shared listener instance.
                musicDetailBinding.hint.setOnClickListener(new MusicTagSaveListener(info, title, cb, 0));
                kotlin.jvm.internal.Intrinsics.checkNotNull(musicDetailBinding);
                musicDetailBinding.container.setOnClickListener(new MusicTagSaveListener(info, title, cb, 1));
                kotlin.jvm.internal.Intrinsics.checkNotNull(musicDetailBinding);
                musicDetailBinding.label.setOnClickListener(DialogDismissClickListener.dismissDialogInstance);
                // The outside-touch and cancel flags are set only when the dialog is built. A
                // reused dialog keeps the flags it already has.
                if (musicDetailDialog != null) {
                    musicDetailDialog.setCanceledOnTouchOutside(true);
                }
                if (musicDetailDialog != null) {
                    musicDetailDialog.setCancelable(true);
                }
            }
            // The cover is reloaded from the album URI on every call, using the shared song
            // options.
            ImageLoader.INSTANCE.loadUrlWithOptions(musicDetailBinding.icon, info.getAlbumUri(), ImageLoader.INSTANCE.getSongOptions());
            kotlin.jvm.internal.Intrinsics.checkNotNull(musicDetailDialog);
            // The dismiss listener is set on every call and replaces any earlier one.
            musicDetailDialog.setOnDismissListener(AdStateResetListener.CLEAR_AD_DIALOG);
            kotlin.jvm.internal.Intrinsics.checkNotNull(musicDetailBinding);
            // The name field shows the name without its last extension: "song.mp3" becomes "song",
            // and a name without a dot stays whole. Album and artist are then refreshed from info.
            musicDetailBinding.phoneInput.setText(kotlin.text.StringsKt.substringBeforeLast(info.getName(), ".", info.getName()));
            kotlin.jvm.internal.Intrinsics.checkNotNull(musicDetailBinding);
            musicDetailBinding.nameInput.setText(info.getAlbum());
            kotlin.jvm.internal.Intrinsics.checkNotNull(musicDetailBinding);
            musicDetailBinding.emailInput.setText(info.getArtist());
            // Both a newly built dialog and a reused one are shown here.
            if (musicDetailDialog != null) {
                musicDetailDialog.show();
            }
        }
    }

    // 필수 뷰를 찾고, 없으면 NullPointerException을 던진다
    private static <T extends View> T requireView(View root, int id) {
        T child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName returns the full resource name of the id, so the exception message
            // names the view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}
