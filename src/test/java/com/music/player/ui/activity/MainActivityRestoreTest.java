package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.billing.ui.BillingManager;
import app.billing2.BillingLauncher;
import app.datastore.PlayConfig;
import app.event.SubscribeVipEvent;

import com.android.billingclient.api.PlayStoreStandIn;
import com.music.player.VsCommunity.ConfigServer;
import com.music.player.app.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen binds billing to its lifecycle at start: with nothing bought it tells the app
 * the user is not VIP (a stale VIP flag is cleared); a purchase the test marks is restored and
 * announced as VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityRestoreTest {
    private final List<Boolean> vipEvents = new ArrayList<>();

    @Subscribe
    public void onVip(SubscribeVipEvent event) {
        vipEvents.add(event.isVip());
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // Leave no purchase and no VIP behind for the next test in this JVM.
        PlayStoreStandIn.reset();
        BillingLauncher.ensureConnected();
        idleUntil(() -> BillingLauncher.billingManager.ready && !PlayConfig.vipState);
    }

    @Test
    public void restoreAtStartReportsTheVipState() throws Exception {
        PlayStoreStandIn.reset();
        // The restored purchase is sent for verification: to a local port, nothing outside.
        ConfigServer.RELEASE_apps_doMainName = "http://127.0.0.1:9/zone/";
        PlayConfig.vipState = true; // a stale flag: the check must clear it
        EventBus.getDefault().register(this);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> BillingManager.getInstance().billingHelper.lifecycleOwner == activity && vipEvents.contains(false));
        assertSame(activity, BillingManager.getInstance().billingHelper.lifecycleOwner);
        assertTrue(vipEvents.contains(false));
        assertFalse(PlayConfig.vipState);

        PlayStoreStandIn.markPurchased("music.player.month.4.99_3", "subs", true);
        BillingLauncher.ensureConnected();
        idleUntil(() -> vipEvents.contains(true));
        assertTrue(vipEvents.contains(true));
        assertTrue(PlayConfig.vipState);
        assertEquals(1, BillingLauncher.billingManager.purchases.size());
    }

    /**
     * VIP stored from an earlier run, and the store holds no purchase: the start's own check turns
     * VIP off, also when the store's client answered before the main screen bound to it.
     */
    @Test
    public void storedVipWithoutPurchaseIsClearedAtStart() throws Exception {
        PlayStoreStandIn.reset();
        BillingLauncher.ensureConnected();
        idleUntil(() -> BillingLauncher.billingManager.ready && BillingLauncher.billingManager.purchaseList.getValue() != null);
        PlayConfig.INSTANCE.setVipState(true);
        // a start: no screen has bound billing yet
        BillingManager.getInstance().billingHelper.billingCallback = null;
        EventBus.getDefault().register(this);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> vipEvents.contains(false));
        assertTrue(vipEvents.contains(false));
        assertFalse(PlayConfig.vipState);
    }
}
