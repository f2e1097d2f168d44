/*
 * Collects the client details sent with a shuffle or ads request: package name, app version name
 * and code, several ad channel strings and numeric settings, layered on the shared request base
 * class. Every field is a plain value with a getter and setter and no checks, so an int field
 * never set reads back as 0 and a String field as null.
 */
package com.music.player.ads.entity;

import com.music.player.VsCommunity.entity.BaseRequestParam;

public class ShuffleAdsRequestParam extends BaseRequestParam {
    /**
     * No member of this class reads this constant; it is exposed for callers as a public static
     * value.
     */
    public static final int GET_NEW_REQUEST_DATA = 1;

    private String pkgName;
    private String appVerName;//app版本名
    private int appVerCode;//app版本Code
    /**
     * Kept as an int rather than a boolean, so a value that is never set is sent as 0.
     */
    private int isNeedZonecode;
    private String module;
    private String mystudioSupportedChannels;
    private String homeScreenSuportAdChannels;
    /**
     * Unlike the other fields, this name starts with a capital letter, and its getter and setter
     * use the spelling BackSuportAdChannels.
     */
    private String BackSuportAdChannels;
    private int isNotShuffle;

    /**
     * Each channel setting is a single String; any list format inside it is left to whoever fills
     * it in.
     */
    private String startScreenAccSuportAdChannels;
    private String umengChannel;


    public int getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getBackSuportAdChannels() {
        return BackSuportAdChannels;
    }

    public String getHomeScreenSuportAdChannels() {
        return homeScreenSuportAdChannels;
    }

    public int getIsNeedZonecode() {
        return isNeedZonecode;
    }

    public int getIsNotShuffle() {
        return isNotShuffle;
    }

    public String getModule() {
        return module;
    }

    public String getMystudioSupportedChannels() {
        return mystudioSupportedChannels;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getStartScreenAccSuportAdChannels() {
        return startScreenAccSuportAdChannels;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    /**
     * The parameter differs from the field BackSuportAdChannels only in the case of its first
     * letter, so the bare assignment without "this." still writes the field.
     */
    public void setBackSuportAdChannels(String backSuportAdChannels) {
        BackSuportAdChannels = backSuportAdChannels;
    }

    public void setHomeScreenSuportAdChannels(String homeScreenSuportAdChannels) {
        this.homeScreenSuportAdChannels = homeScreenSuportAdChannels;
    }

    public void setIsNeedZonecode(int isNeedZonecode) {
        this.isNeedZonecode = isNeedZonecode;
    }

    public void setIsNotShuffle(int isNotShuffle) {
        this.isNotShuffle = isNotShuffle;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setMystudioSupportedChannels(String mystudioSupportedChannels) {
        this.mystudioSupportedChannels = mystudioSupportedChannels;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setStartScreenAccSuportAdChannels(String startScreenAccSuportAdChannels) {
        this.startScreenAccSuportAdChannels = startScreenAccSuportAdChannels;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }
}
