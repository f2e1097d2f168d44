/*
 * Checks the purchase-verification request against the local OnlineStandInServer. The request must
 * report retCode 0 while the server has no record of the purchase, and 1 once addPurchase has
 * registered it. setUp starts the server and points ConfigServer's release domain at it; tearDown
 * stops it. verify sends one request and blocks until its callback hands back the code.
 */
package com.music.player.VsCommunity.Api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.music.player.VsCommunity.ConfigServer;
import com.music.player.VsCommunity.entity.BaseRequestParam;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** The purchase verification request: unpaid unless the server knows the purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseVerifyTest {
    /** The fields of a restored purchase that the verification sends. */
    public static class Param extends BaseRequestParam {
        public String purchaseId;
        public String purchaseToken;
    }

    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OnlineStandInServer.start();
        // This static field is set before any request is built, so every request in the test goes
        // to this server's base address with "zone/" appended.
        ConfigServer.RELEASE_apps_doMainName = server.httpBase() + "zone/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int verify() throws InterruptedException {
        Param param = new Param();
        param.setActionId(VSApiInterFace.ACTION_ID_GET_VIP);
        param.purchaseId = "vip_month";
        param.purchaseToken = "token-1";
        // Capacity 1 is enough because each verify call sends one request and waits for exactly
        // one callback.
        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(1);
        new VSCommunityRequest.Builder()
                .putParam(param, RuntimeEnvironment.getApplication(), (actionId, retCode, response) -> codes.add(retCode))
                .sendRequest();
        // poll returns null after 60 seconds without a callback. Unboxing that null into the int
        // return then throws NullPointerException, so a missing reply fails the test instead of
        // hanging it.
        return codes.poll(60, TimeUnit.SECONDS);
    }

    @Test
    public void unpaidUntilTheServerKnowsThePurchase() throws Exception {
        // The first call runs with no purchases registered. The same purchaseId and token are then
        // added, so the second call differs only in server state.
        assertEquals(0, verify());
        server.addPurchase("vip_month", "token-1");
        assertEquals(1, verify());
    }
}
