/*
 * Builds the billing stack against PlayStoreStandIn stocked with one subscription product, waits
 * until BillingLauncher reports that product loaded with its price, then opens VipActivity and
 * taps continue. It checks that a billing flow was launched for that product id, and that
 * afterwards the VIP flag, the page's not-VIP and VIP sections and BillingManager's purchase list
 * all still show no purchase. The store is reset and stocked before BillingManager.getInstance(),
 * and the activity is built only once billing is ready.
 */
package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import analytics.AdRevenueTracker;
import app.billing.ui.BillingManager;
import app.billing2.BillingLauncher;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;

import com.android.billingclient.api.PlayStoreStandIn;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A purchase started from the VIP page: the billing flow is opened for the chosen plan, the store
 * stand-in never takes money, and the user stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipActivityPurchaseTest {
    /**
     * Product details JSON with two pricing phases: a "Free" phase with priceAmountMicros 0, then
     * a paid phase with 4990000 micros, which is 4.99 USD; the price check expects the paid
     * phase's "$4.99", not "Free".
     */
    private static final String MONTH_PLAN = "{\"productId\":\"music.player.month.4.99_3\",\"type\":\"subs\",\"title\":\"VIP\","
            + "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"offer-1\",\"basePlanId\":\"month\",\"pricingPhases\":["
            + "{\"formattedPrice\":\"Free\",\"priceAmountMicros\":0,\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P3D\"},"
            + "{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P1M\"}]}]}";

    @Test
    public void aPurchaseFromTheVipPageEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AdRevenueTracker.getInstance(app);
        // Clears products and recorded flows left by earlier tests, so launchedFlows.get(0) below
        // is this test's flow.
        PlayStoreStandIn.reset();
        PlayStoreStandIn.addProduct(MONTH_PLAN);
        // Starting without VIP lets the final checks show that the purchase attempt did not grant
        // it.
        PlayConfig.vipState = false;
        // Getting the instance starts billing setup, which loads the products that were just
        // added.
        BillingManager.getInstance();
        // The page's default plan is among the products loaded at billing setup.
        idleUntil(() -> BillingLauncher.billingManager.ready
                && BillingLauncher.getSkuDetails("music.player.month.4.99_3", "subs", true) != null);
        assertEquals("$4.99", BillingLauncher.getSkuDetails("music.player.month.4.99_3", "subs", true).price);

        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.part_not_vip).getVisibility());

        activity.findViewById(R.id.continue_btn).performClick();
        // The click launches the flow asynchronously; the wait ends once the store has recorded at
        // least one launched flow.
        idleUntil(() -> !PlayStoreStandIn.launchedFlows.isEmpty());
        // Let the store's answer reach the purchase callback.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idling with a 10 ms sleep give callbacks posted from other threads
            // up to about 200 ms to arrive and run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("music.player.month.4.99_3", PlayStoreStandIn.launchedFlows.get(0));
        assertFalse(PlayConfig.vipState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.part_not_vip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.part_vip).getVisibility());
        // No purchase may be recorded, which matches the VIP flag and the sections checked above.
        assertTrue(BillingLauncher.billingManager.purchases.isEmpty());
    }
}
