package analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens' events reach analytics under a valid event name: a name that does not start with a
 * letter gets a "K" prefix and every character other than letters, digits and '_' becomes '_';
 * the value goes along as the "action" param.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRevenueTrackerTest {

    @Test
    public void screenEventsAreLoggedUnderValidNames() {
        Application app = RuntimeEnvironment.getApplication();
        AdRevenueTracker.getInstance(app).logEvent("1 play-now", "tapped play");
        // later callers pass no context: the tracker made at start is used
        AdRevenueTracker.getInstance(null).logEvent("lock_next", "next");

        boolean sanitized = false;
        boolean second = false;
        synchronized (FirebaseAnalytics.loggedEvents) {
            for (String line : FirebaseAnalytics.loggedEvents) {
                sanitized |= line.startsWith("K1_play_now ") && line.contains("action=tapped play");
                second |= line.startsWith("lock_next ") && line.contains("action=next");
            }
        }
        assertTrue(sanitized);
        assertTrue(second);
    }
}
