/*
 * Holds the common fields of a server response as plain strings with getters and setters; nothing
 * is validated and every field stays null until set.
 */
package com.music.player.VsCommunity.entity;

public class BaseResonseParam {
    private String actionId;
    /**
     * retCode is kept as a String here, while the callback in VSApiInterFace reports it as an int,
     * so code comparing the two must parse this value.
     */
    private String retCode;
    private String retMsg;
    private String external;

    public String getActionId() {
        return actionId;
    }

    public String getExternal() {
        return external;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
