/*
 * Handles taps on the five star images of a rating dialog. Each tap sets image level 1 on the
 * stars up to the tapped one and closes the dialog 200 ms later. A five-star tap also sets the
 * static evaluate flag, saves it on an IO coroutine, and builds a VIEW intent for the app's store
 * page. That intent targets the store app's activity when that package is found among installed
 * packages, and otherwise uses a market URI. If starting it throws, a fallback market intent is
 * tried.
 */
package app.ads2;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.util.Iterator;
import java.util.List;

import app.datastore.PlayConfig;
import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import app.datastore.SetAppEvaluateStatusKt;
import app.util.ActivityNavigator;

public final class StarRatingClickListener implements View.OnClickListener {
    /**
     * Holds the star views and is closed by the delayed dismiss.
     */
    public final android.app.Dialog dialog;
    /**
     * Used to list installed packages, resolve intents and start the store page.
     */
    public final FragmentActivity activity;

    public StarRatingClickListener(android.app.Dialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
        // One Runnable is posted by every branch, so all star counts close the dialog the same
        // way.
        Runnable onAction = () -> dialog.dismiss();
        // light up the stars up to the clicked one, then close the dialog shortly after
        switch (view.getId()) {
            // Only the stars up to the tapped one are changed. Example: tapping the third star
            // sets stars one to three to level 1 and leaves four and five as they are.
            case R.id.ivStar01: {
                ((ImageView) dialog.findViewById(R.id.ivStar01)).setImageLevel(1);
                // The 200 ms delay keeps the lit stars visible briefly before the dialog closes.
                view.postDelayed(onAction, 200);
                break;
            }
            case R.id.ivStar02: {
                ((ImageView) dialog.findViewById(R.id.ivStar01)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar02)).setImageLevel(1);
                view.postDelayed(onAction, 200);
                break;
            }
            case R.id.ivStar03: {
                ((ImageView) dialog.findViewById(R.id.ivStar01)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar02)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar03)).setImageLevel(1);
                view.postDelayed(onAction, 200);
                break;
            }
            case R.id.ivStar04: {
                ((ImageView) dialog.findViewById(R.id.ivStar01)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar02)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar03)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar04)).setImageLevel(1);
                view.postDelayed(onAction, 200);
                break;
            }
            // Only the fifth star goes on to the evaluate and store steps below; ids that match no
            // case do nothing.
            case R.id.ivStar05: {
                ((ImageView) dialog.findViewById(R.id.ivStar01)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar02)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar03)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar04)).setImageLevel(1);
                ((ImageView) dialog.findViewById(R.id.ivStar05)).setImageLevel(1);
                view.postDelayed(onAction, 200);
                PlayConfig coinConfig = PlayConfig.INSTANCE;
                // appEvaluateStatus is set only on a five-star rating.
                PlayConfig.appEvaluateStatus = true;
                // store that the app has been rated
                CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetAppEvaluateStatusKt.setAppEvaluateStatus(true, continuation), 3, null);
                // five stars: open the store page of the app
                Intent intent = new Intent();
                // The action is set before the target is chosen, so both branches below open a
                // VIEW intent.
                intent.setAction("android.intent.action.VIEW");
                Context context = activity;
                // A null activity or package manager yields a null list, which skips the package
                // scan below.
                List<PackageInfo> list = context != null ? context.getPackageManager() != null ? context.getPackageManager().getInstalledPackages(0) : null : null;
                if (list != null) {
                    Iterator<PackageInfo> iterator = list.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            // Case-insensitive match; the scan stops at the first hit and sets the
                            // static flag to true only here, never back to false.
                            if (kotlin.text.StringsKt.equals(iterator.next().packageName, "com.android.vending", true)) {
                                ActivityNavigator.playStoreInstalled = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // With the flag set, the intent names the store app's activity explicitly and uses
                // the web page URI; otherwise it carries only the market URI, for any handler.
                if (ActivityNavigator.playStoreInstalled) {
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=music.player.musicplayer.networkmusic.lyrics.lyr"));
                } else {
                    intent.setData(Uri.parse("market://details?id=music.player.musicplayer.networkmusic.lyrics.lyr"));
                }
                // If nothing can handle the intent as built, its data is swapped for the web page
                // URI, while any class name set above is kept.
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=music.player.musicplayer.networkmusic.lyrics.lyr"));
                }
                try {
                    this.activity.startActivity(intent);
                    // On success this break leaves the switch, so the fallback below runs only
                    // when starting the activity throws.
                    break;
                } catch (Throwable unused) {
                    // A new intent with only market data and no action; it is started only when
                    // something resolves it, so a device with no handler gets no second exception.
                    intent = new Intent();
                    intent.setData(Uri.parse("market://details?id=music.player.musicplayer.networkmusic.lyrics.lyr"));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
