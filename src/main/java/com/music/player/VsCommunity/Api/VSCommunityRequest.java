/*
 * Builds an encrypted POST request for one action and sends it on a shared OkHttpClient, reporting
 * the outcome through a VSApiInterFace. Builder creates the client once. Its putParam stores the
 * action's parameters, encrypts them, and prepares both the Call and the Callback. sendRequest
 * then enqueues that call, so putParam must come first. Every failure path reports ("", 0, "") to
 * the receiver. A parsed reply passes its actionId, its numeric retCode and the raw body.
 */
package com.music.player.VsCommunity.Api;

import android.content.Context;
import android.util.Base64;

import com.music.player.VsCommunity.ConfigServer;
import com.music.player.VsCommunity.entity.BaseRequestParam;
import com.music.player.VsCommunity.entity.VsCommunityRequestParam;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class VSCommunityRequest {
    public static final String TAG = "VSCommunityRequest";
    private static final String CURRENT_PUBLIC_KEY = "YOUR_PUBLIC_KEY";
    private static final String CURRENT_VERSION = "1.0.1";
    /**
     * Replaced on each initParam; the success path reaches it through doCallBack, and the failure
     * paths call it directly.
     */
    private VSApiInterFace _ApiInterFaceCallBack;
    private VSCommunityRequest _CommunityRequest;
    private Call call;
    public Context mContext;
    private Callback callback;
    /**
     * Holds the latest parameters per action id; a new putParam for the same id replaces the
     * earlier entry.
     */
    private final HashMap<String, VsCommunityRequestParam> RequestParamTable = new HashMap<>();
    /**
     * Static and volatile, so it is shared by all instances; it is created in the Builder
     * constructor the first time one is made.
     */
    private static volatile OkHttpClient client = null;

    /**
     * Returns without reporting anything when no receiver has been set.
     */
    private void doCallBack(String ActionID, int retCode, String response) {
        if (this._ApiInterFaceCallBack == null) {
            return;
        }
        this._ApiInterFaceCallBack.VideoShowActionApiCallBake(ActionID, retCode, response);
    }

    /**
     * Base64-encodes the constant key and forces it to exactly 24 characters. The UTF-8 bytes of
     * that string become the DESede key that encrypts the UTF-8 bytes of param. Returns null if
     * any encryption step throws.
     */
    private byte[] encryParam(String param) {
        StringBuilder keyStr = new StringBuilder();
        try {
            byte[] keysDatas = CURRENT_PUBLIC_KEY.getBytes("UTF-8");
            keyStr = new StringBuilder(new String(Base64.encode(keysDatas, Base64.NO_WRAP), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Pad or trim the key to the 24 bytes DESede needs
        int lengthAll = keyStr.length();
        // Example: a 20-character Base64 string gets four "X" appended; a 32-character one keeps
        // characters 0–11 and 20–31, giving 24.
        if (24 > lengthAll) {
            for (int i = lengthAll; i < 24; i++) {
                keyStr.append("X");
            }
        } else if (24 < lengthAll) {
            keyStr = new StringBuilder(keyStr.substring(0, 12) + keyStr.substring(lengthAll - 12));
        }
        byte[] key = keyStr.toString().getBytes(StandardCharsets.UTF_8);
        byte[] data = param.getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = null;
        try {
            SecretKeySpec ks = new SecretKeySpec(key, "DESede");
            Cipher enCipher = Cipher.getInstance("DESede");
            enCipher.init(Cipher.ENCRYPT_MODE, ks);
            encrypted = enCipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Prepares the request without sending it: the Call and Callback stored here are what
     * sendRequest later enqueues.
     */
    private void initParam(final String ActionID, VSApiInterFace InterFaceCallBack) {
        this._ApiInterFaceCallBack = InterFaceCallBack;
        try {
            VsCommunityRequestParam param = this.RequestParamTable.get(ActionID);
            // An ActionID with no table entry throws here; the outer catch reports it as ("", 0,
            // "").
            String params = param.getDataToString();
            byte[] resultByte = encryParam(params);
            RequestBody requestBody = RequestBody.Companion.create(resultByte, MediaType.parse("application/wxt;charset=UTF-8"));
            // The URL is plain concatenation of the server base, "1.0.1" and ActionID, with no
            // separator added.
            Request.Builder builder = new Request.Builder().url(ConfigServer.getAppServer() + "1.0.1" + ActionID);
            Request request = builder.post(requestBody).build();
            this.call = client.newCall(request);
            // OkHttp invokes these methods on its own background thread, not the caller's.
            this.callback = new Callback() {
                @Override // okhttp3.Callback
                public void onFailure(Call call, IOException e) {
                    VSCommunityRequest.this._ApiInterFaceCallBack.VideoShowActionApiCallBake("", 0, "");
                }

                @Override // okhttp3.Callback
                public void onResponse(Call call, Response response) {
                    try {
                        // requireNonNull throws on a missing body, and any exception in this block
                        // is reported as ("", 0, "").
                        String resultData = Objects.requireNonNull(response.body()).string();
                        // mContext is set by putParam; if it is null, the response is dropped
                        // without any callback.
                        if (VSCommunityRequest.this.mContext == null) {
                            return;
                        }
                        if (resultData.length() == 0) {
                            VSCommunityRequest.this._ApiInterFaceCallBack.VideoShowActionApiCallBake("", 0, "");
                            return;
                        }
                        JSONObject jsResult = new JSONObject(resultData);
                        // The reply must be JSON with actionId and a numeric retCode. For example,
                        // {"actionId":"a","retCode":"1"} leads to doCallBack("a", 1, whole body);
                        // a missing key or non-numeric code falls into the catch.
                        String rActionId = jsResult.getString("actionId");
                        VSCommunityRequest.this.doCallBack(rActionId, Integer.parseInt(jsResult.getString("retCode")), resultData);
                    } catch (Exception e) {
                        VSCommunityRequest.this._ApiInterFaceCallBack.VideoShowActionApiCallBake("", 0, "");
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            this._ApiInterFaceCallBack.VideoShowActionApiCallBake("", 0, "");
            e.printStackTrace();
        }
    }

    /**
     * Sets the context, stamps a request id from VSCommunityUtils, wraps the entity in a
     * VsCommunityRequestParam keyed by its action id, and then calls initParam to build the call.
     */
    private void putParam(BaseRequestParam baseEntityParam, Context context, VSApiInterFace apiInterFaceCallBack) {
        if (baseEntityParam == null) {
            try {
                throw new NullPointerException("VSCommunityRequest request param is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mContext = context;
        baseEntityParam.setRequestId(VSCommunityUtils.getRequestID(context));
        VsCommunityRequestParam param = new VsCommunityRequestParam();
        param.setActionID(baseEntityParam.getActionId());
        param.setData(baseEntityParam);
        param.setParam_type(baseEntityParam.getParam_type());
        if (this.RequestParamTable.get(param.getActionID()) != null) {
            this.RequestParamTable.remove(param.getActionID());
        }
        this.RequestParamTable.put(param.getActionID(), param);
        initParam(param.getActionID(), apiInterFaceCallBack);
    }

    /**
     * Requires putParam to have run so that call and callback exist. With no network connection it
     * returns without enqueuing and without notifying the receiver.
     */
    private void sendRequest() {
        if (!VSCommunityUtils.isConnectNetWork(this.mContext, false)) {
            return;
        }
        this.call.enqueue(this.callback);
    }

    /**
     * Creates an instance on the first call and caches it in this object's field; later calls on
     * the same object return that instance.
     */
    public VSCommunityRequest getInstance() {
        if (this._CommunityRequest == null) {
            this._CommunityRequest = new VSCommunityRequest();
        }
        return this._CommunityRequest;
    }

    /**
     * Used fluently as new Builder().putParam(...).sendRequest(); each Builder owns one request
     * object.
     */
    public static class Builder {
        public VSCommunityRequest communityRequest = new VSCommunityRequest();

        /**
         * The second null check inside the lock keeps a concurrent caller from creating the shared
         * client twice; the client uses a 10-second connect timeout.
         */
        public Builder() {
            if (VSCommunityRequest.client == null) {
                synchronized (this) {
                    if (VSCommunityRequest.client == null) {
                        VSCommunityRequest.client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).build();
                    }
                }
            }
        }

        public Builder putParam(BaseRequestParam baseEntityParam, Context context, VSApiInterFace apiInterFaceCallBack) {
            this.communityRequest.putParam(baseEntityParam, context, apiInterFaceCallBack);
            return this;
        }

        public void sendRequest() {
            this.communityRequest.sendRequest();
        }
    }
}
