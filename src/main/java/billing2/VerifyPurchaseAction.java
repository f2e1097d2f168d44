package billing2;

import android.os.Build;

import com.music.player.VsCommunity.ConfigServer;
import com.music.player.app.BaseApplication;

import ga.h_2;
import ga.n_2;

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

import ra.p_2;

import app.billing.ui.UuidProvider;

import verify.VerifyResponse;

@ma.e_2(c = "com.obsavel.billing.PayValue$verify$2", f = "PayValue.kt", l = {}, m = "invokeSuspend")
public final class VerifyPurchaseAction extends ma.i_2 implements p_2 {
    public final String currencyCode;
    public final PayValue payValue;
    public final String price;

    public VerifyPurchaseAction(PayValue payValue, String currencyCode, String price, ka.d_2<? super VerifyPurchaseAction> completion) {
        super(2, (ka.d_2) completion);
        this.payValue = payValue;
        this.currencyCode = currencyCode;
        this.price = price;
    }

    @Override
    public final ka.d_2<n_2> create(Object value, ka.d_2<?> completion) {
        return (ka.d_2<n_2>) (ka.d_2) new VerifyPurchaseAction(this.payValue, this.currencyCode, this.price, (ka.d_2) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ka.d_2 completion = (ka.d_2) continuation;
        return new VerifyPurchaseAction(this.payValue, this.currencyCode, this.price, completion).invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x9.a_2.F(result);
        String verifyUrl = ConfigServer.getAnalytics() + "zone/1.0.1/googlePay/verifyPurchaseVip.html";
        HashMap params = new HashMap<>();
        h_2[] pairs = new h_2[11];
        pairs[0] = new h_2<>("osType", "1");
        pairs[1] = new h_2<>("appsflyerID", android.support.v4.media.c_2.a("jrxc_").append(UuidProvider.getUuid2()).toString());
        pairs[2] = new h_2<>("uuId", android.support.v4.media.c_2.a("jrxc_").append(UuidProvider.getUuid2()).toString());
        pairs[3] = new h_2<>("pkgName", BaseApplication.getContext().getPackageName());
        Locale locale = AppContextHolder.getAppContext().getResources().getConfiguration().locale;
        pairs[4] = new h_2<>("lang", locale.getLanguage() + "-" + locale.getCountry());
        pairs[5] = new h_2<>("versionName", "1.4.5.0");
        pairs[6] = new h_2<>("requestId", System.nanoTime() + "" + va.c_2.c.c(10000));
        pairs[7] = new h_2<>("phoneModel", Build.MODEL);
        pairs[8] = new h_2<>("phoneBrand", Build.BRAND);
        pairs[9] = new h_2<>("osVersion", Build.VERSION.RELEASE);
        pairs[10] = new h_2<>("channelName", "GOOGLEPLAY");
        HashMap common = new HashMap<>(x9.a_2.r(11));
        for (int i = 0; i < 11; i++) {
            h_2 pair = pairs[i];
            common.put(pair.c, pair.d);
        }
        params.putAll(common);
        params.put("orderId", this.payValue.orderId);
        params.put("productId", this.payValue.productId);
        params.put("purchaseTime", new Long(this.payValue.purchaseTime));
        params.put("purchaseToken", this.payValue.purchaseToken);
        params.put("currencyCode", this.currencyCode);
        params.put("price", this.price);
        String json = new w5.i_2().i(params);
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
                Cipher cipher = Cipher.getInstance("DESede");
                cipher.init(1, secretKeySpec);
                encrypted = cipher.doFinal(plainBytes);
            } catch (Exception e) {
                e.printStackTrace();
                encrypted = null;
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(verifyUrl).openConnection();
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(encrypted.length));
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpURLConnection.setRequestProperty("x-uuId", UuidProvider.getUuid2());
            httpURLConnection.connect();
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.write(encrypted, 0, encrypted.length);
            dataOutputStream.flush();
            dataOutputStream.close();
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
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
            response = (VerifyResponse) new w5.i_2().c(responseBody, VerifyResponse.class);
        } catch (Exception ignored) {
        }
        return response;
    }
}
