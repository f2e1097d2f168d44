/*
 * Robolectric test that builds the rating sheet from the dialog_evaluate layout, wires only the
 * fifth star to StarRatingClickListener and taps it. It then checks the stored flag, the started
 * intent and that the sheet closed.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The rating dialog: five stars mark the app rated, open its store page and close the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingDialogTest {
    @Test
    public void fiveStarsOpenTheStorePage() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // Cleared first, so the later assertTrue shows that the click set the flag.
        PlayConfig.appEvaluateStatus = false;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomDialog dialog = new BottomDialog(activity, R.layout.dialog_evaluate, R.style.CenterDialog);
        // Only star five gets the listener, so this covers just the top rating.
        dialog.findViewById(R.id.ivStar05).setOnClickListener(new StarRatingClickListener(dialog, activity));
        dialog.show();

        dialog.findViewById(R.id.ivStar05).performClick();
        // Advancing the main looper by 300 ms lets any delayed work posted by the listener run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(PlayConfig.appEvaluateStatus);
        // Robolectric records activities started from this activity, and getNextStartedActivity
        // returns null if none was started.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link ends with "id=" followed by the app's package name.
        assertTrue(store.getData().toString().endsWith("id=music.player.musicplayer.networkmusic.lyrics.lyr"));
        assertFalse(dialog.isShowing());
    }
}
