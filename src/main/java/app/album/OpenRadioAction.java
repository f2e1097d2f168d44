/*
 * A no-argument callback for the radio search screen. It records play-queue info with code 11 and
 * id 0, then opens the radio playing screen from the host activity.
 */
package app.album;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Lambda;
import app.datastore.PlayConfig;
import app.util.ActivityNavigator;

import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.ui.activity.RadioPlayingActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class OpenRadioAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioSearchFragment owner;

    public OpenRadioAction(RadioSearchFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        PlayConfig.INSTANCE.updatePlayQueueInfo(11, 0L, null);

        FragmentActivity activity = owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The false flag is passed to ActivityNavigator as is. requireActivity throws if the
        // fragment is no longer attached.
        ActivityNavigator.launchActivity(
                activity,
                RadioPlayingActivity.class,
                false
        );

        return Unit.INSTANCE;
    }
}
