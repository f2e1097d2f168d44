/*
 * Holds the common request parameters (action and request ids, app version, a param type and an
 * external string) as a plain mutable bean, read and written only through its getters and setters.
 */
package com.music.player.VsCommunity.entity;

/**
 * BaseRequestParam : 请求参数基类
 */
public class BaseRequestParam {
    private String actionId;
    private String requestId;

    public String getActionId() {
        return actionId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getExternal() {
        return external;
    }

    public int getParam_type() {
        return param_type;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    private String appVersion;
    private int param_type;
    private String external;
    {
        // Runs on every construction, so appVersion reads "1.0.0" until setAppVersion replaces it,
        // while the other fields keep Java defaults (null or 0).
        appVersion = "1.0.0";
    }


}
