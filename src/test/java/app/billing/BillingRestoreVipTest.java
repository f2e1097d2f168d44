package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import analytics.AdRevenueTracker;
import app.billing.ui.BillingManager;
import app.billing2.BillingLauncher;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;

import com.android.billingclient.api.PlayStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The purchase check the app runs at start (BillingManager connects, then queries purchases): with
 * nothing bought the user is not VIP; once the test itself marks a subscription as bought, the
 * next check makes the user VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingRestoreVipTest {

    @Test
    public void onlyAPurchaseTheTestMarksMakesTheUserVip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AdRevenueTracker.getInstance(app);
        PlayStoreStandIn.reset();
        PlayConfig.vipState = true; // a stale flag: the check must clear it

        BillingManager.getInstance();
        GoogleBillingClient client = BillingLauncher.billingManager;
        BillingLauncher.ensureConnected();
        runUntil(() -> client.ready && !PlayConfig.vipState);
        assertFalse(PlayConfig.vipState);

        PlayStoreStandIn.markPurchased("music.player.month.7.99", "subs", true);
        BillingLauncher.ensureConnected();
        runUntil(() -> PlayConfig.vipState);
        assertTrue(PlayConfig.vipState);
        assertTrue(client.purchases.size() == 1);

        // Leave no purchase and no VIP behind for the next test in this JVM.
        PlayStoreStandIn.reset();
        BillingLauncher.ensureConnected();
        runUntil(() -> client.ready && !PlayConfig.vipState);
    }

    interface Condition {
        boolean met();
    }

    /** Billing answers arrive on the main looper and the queries run on the IO dispatcher. */
    static void runUntil(Condition condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 60000;
        while (!condition.met() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
