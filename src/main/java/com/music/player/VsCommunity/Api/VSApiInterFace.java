/*
 * Declares the request paths sent to the server, and the single callback through which each
 * request's result comes back to the caller, keyed by the action ID that names the path.
 */
package com.music.player.VsCommunity.Api;

public interface VSApiInterFace {
    /********************* 请求动作 ID  定义****************************/
    String ACTION_ID_GET_SHUFFLE_TYPE = "/shuffleClient/getShuffleInfo.htm";
    /************************google 支付成功之后校验购买 *******************************/
    String ACTION_ID_GET_VIP = "/googlePay/verifyPurchaseVip.html?osType=1";


    /******************************
     * 请求失败时 actionId、response 为空，retCode 为 0
     *****************************/
    void VideoShowActionApiCallBake(String actionId, int retCode, String response);
}
