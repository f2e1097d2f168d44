package com.music.player.VsCommunity.entity;

import com.google.gson.Gson;

/**
 * VsCommunityRequestParam : 自定义协议参数
 */
public class VsCommunityRequestParam {

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * A new Gson is created on each call and given the current data, which is still null if setData
     * was never called.
     */
    public String getDataToString() {
        Gson gson = new Gson();
        return gson.toJson(getData());
    }

    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }

    public int getParam_type() {
        return param_type;
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    /**
     * The field is spelled HttpMothod with a capital H, so this assignment needs no this
     * qualifier.
     */
    public void setHttpMothod(int httpMothod) {
        HttpMothod = httpMothod;
    }

    public int getHttpMothod() {
        return HttpMothod;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    private int channelID;
    private int HttpMothod;
    private String  actionID;
    private Object data;
    private int param_type;




}
