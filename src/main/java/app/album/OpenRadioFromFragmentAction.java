/*
 * The radio tab's version of the open-radio callback. It first asks AdLauncher to show a music
 * interstitial on the host activity, then records the same play-queue info (code 11, id 0) and
 * launches the radio playing screen.
 */
package app.album;

import adviews.AdLauncher;

import androidx.fragment.app.FragmentActivity;

import app.billing.model.Lambda;
import app.datastore.PlayConfig;
import app.util.ActivityNavigator;

import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.ui.activity.RadioPlayingActivity;

import kotlin.Unit;

import ra.Function0;

public final class OpenRadioFromFragmentAction extends Lambda implements Function0<Unit> {
    public final RadioFragment receiver;

    public OpenRadioFromFragmentAction(RadioFragment receiver) {
        super(0);
        this.receiver = receiver;
    }

    @Override
    public Unit invoke() {
        FragmentActivity requireActivity = receiver.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The interstitial request comes before the queue update and the navigation. The activity
        // is fetched again afterwards through requireActivity, which throws if the fragment has
        // been detached meanwhile.
        AdLauncher.showMusicInterstitial(requireActivity);
        PlayConfig.INSTANCE.updatePlayQueueInfo(11, 0L, null);

        FragmentActivity activity = receiver.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ActivityNavigator.launchActivity(
                activity,
                RadioPlayingActivity.class,
                false
        );

        return Unit.INSTANCE;
    }
}
