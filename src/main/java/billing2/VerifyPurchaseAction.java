/*
 * Coroutine body that asks the analytics server to verify a purchase and returns the parsed reply.
 * It merges eleven fixed device and app fields with the purchase's order id, product id, time,
 * token, currency and price into one map. That map is serialized with Gson, encrypted with Triple
 * DES under a key from PlayerUtils.hashString, and POSTed as application/octet-stream. An HTTP 200
 * body is parsed into a VerifyResponse; any other status, or any exception while encrypting,
 * sending or reading, gives null.
 */
package billing2;

import android.os.Build;

import com.music.player.VsCommunity.ConfigServer;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.MapsKt;
import kotlin.random.Random;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.billing.log.PlayerUtils;

import app.media.AppContextHolder;


import app.billing.ui.UuidProvider;

import verify.VerifyResponse;

@DebugMetadata(c = "com.obsavel.billing.PayValue$verify$2", f = "PayValue.kt", l = {}, m = "invokeSuspend")
public final class VerifyPurchaseAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Currency and price arrive separately from the purchase and are sent as the currencyCode and
    // price fields.
    public final String currencyCode;
    public final PurchaseInfo payValue;
    public final String price;

    public VerifyPurchaseAction(PurchaseInfo payValue, String currencyCode, String price, Continuation<? super VerifyPurchaseAction> completion) {
        super(2, (Continuation) completion);
        this.payValue = payValue;
        this.currencyCode = currencyCode;
        this.price = price;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new VerifyPurchaseAction(this.payValue, this.currencyCode, this.price, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        // Starts the body at once and returns its result, a VerifyResponse or null.
        return new VerifyPurchaseAction(this.payValue, this.currencyCode, this.price, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The fixed path is appended to the ConfigServer analytics base with no separator inserted
        // between them.
        String verifyUrl = ConfigServer.getAnalytics() + "zone/1.0.1/googlePay/verifyPurchaseVip.html";
        HashMap params = new HashMap<>();
        Pair[] pairs = new Pair[11];
        pairs[0] = new Pair<>("osType", "1");
        pairs[1] = new Pair<>("appsflyerID", new StringBuilder("jrxc_").append(UuidProvider.getUuid2()).toString());
        pairs[2] = new Pair<>("uuId", new StringBuilder("jrxc_").append(UuidProvider.getUuid2()).toString());
        pairs[3] = new Pair<>("pkgName", AppContextHolder.getAppContext().getPackageName());
        Locale locale = AppContextHolder.getAppContext().getResources().getConfiguration().locale;
        // Joins language and country with a hyphen, e.g. "en" and "US" give "en-US"; an empty
        // country leaves a trailing hyphen, "en-".
        pairs[4] = new Pair<>("lang", locale.getLanguage() + "-" + locale.getCountry());
        pairs[5] = new Pair<>("versionName", "1.4.5.0");
        // Concatenates nanoTime with a random int in 0..9999, e.g. 123456789 and 42 give
        // "12345678942"; the random part has no fixed width.
        pairs[6] = new Pair<>("requestId", System.nanoTime() + "" + Random.Default.nextInt(10000));
        pairs[7] = new Pair<>("phoneModel", Build.MODEL);
        pairs[8] = new Pair<>("phoneBrand", Build.BRAND);
        pairs[9] = new Pair<>("osVersion", Build.VERSION.RELEASE);
        pairs[10] = new Pair<>("channelName", "GOOGLEPLAY");
        // mapCapacity(11) sizes the map so all eleven entries fit without rehashing.
        HashMap common = new HashMap<>(MapsKt.mapCapacity(11));
        for (int i = 0; i < 11; i++) {
            Pair pair = pairs[i];
            common.put(pair.getFirst(), pair.getSecond());
        }
        // Purchase fields are put after the common fields, so any purchase field with the same key
        // would replace a common one.
        params.putAll(common);
        params.put("orderId", this.payValue.orderId);
        params.put("productId", this.payValue.productId);
        // Boxed as Long so Gson writes the purchase time as a JSON number.
        params.put("purchaseTime", new Long(this.payValue.purchaseTime));
        params.put("purchaseToken", this.payValue.purchaseToken);
        params.put("currencyCode", this.currencyCode);
        params.put("price", this.price);
        String json = new Gson().toJson(params);
        // Ends with null before any network work when serialization gives nothing.
        if (json == null || json.length() == 0) {
            return null;
        }
        String responseBody;
        try {
            byte[] keyBytes = PlayerUtils.hashString("YOUR_ENCRYPTION_KEY", 3, "UTF-8").getBytes("UTF-8");
            byte[] plainBytes = json.getBytes("UTF-8");
            byte[] encrypted;
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DESede");
                // With no mode or padding named, the provider's default DESede transformation is
                // used, which for the standard providers is ECB with PKCS5 padding.
                Cipher cipher = Cipher.getInstance("DESede");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, secretKeySpec);
                encrypted = cipher.doFinal(plainBytes);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed encryption leaves encrypted null, so the later encrypted.length throws
                // and the outer catch turns the whole call into a null result.
                encrypted = null;
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(verifyUrl).openConnection();
            // Both timeouts are 20000 ms, 20 seconds, one for connecting and one for reading.
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // Content-Length is the length of the ciphertext, not of the JSON.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(encrypted.length));
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpURLConnection.setRequestProperty("x-uuId", UuidProvider.getUuid2());
            httpURLConnection.connect();
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.write(encrypted, 0, encrypted.length);
            dataOutputStream.flush();
            dataOutputStream.close();
            // Only status 200 reads a body; any other code gives null without reading the error
            // stream.
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine drops line endings, so a multi-line reply is joined with no
                    // separators; getBytes uses the platform default charset before the bytes are
                    // decoded as UTF-8.
                    sb.append(new String(readLine.getBytes(), "utf-8"));
                }
                responseBody = sb.toString();
            } else {
                responseBody = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseBody = null;
        }
        VerifyResponse response = null;
        try {
            // Gson returns null for a null input, so a failed request yields null; malformed JSON
            // throws, the exception is ignored, and null is returned as well.
            response = new Gson().fromJson(responseBody, VerifyResponse.class);
        } catch (Exception ignored) {
        }
        return response;
    }
}
