package tracking;

import json.JsonObject;

/**
 * 广告事件追踪接口
 */

public interface TrackingApi {

    /**
     *  发送事件追踪请求
     * @param body - 请求体
     */
    void sendRequest(JsonObject body);

    /**
     * 获取App内缓存的上报URL.
     * @return Url列表
     */
    String[] getPendingUrls();

    /**
     * Filters the given urls through the api client.
     *
     * @param urls - input list of urls.
     * @return - List of urls that are kept.
     */
    String[] filterUrls(String[] urls);

    /**
     *  Handles urls on vungle hosts
     * @param urls
     */
    void pingUrls(String[] urls);
}
