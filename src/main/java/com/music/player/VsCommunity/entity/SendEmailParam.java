/*
 * Carries the fields of an email request on top of the shared request base class. Each field is a
 * String stored and returned exactly as given, with no defaults, trimming or validation, so an
 * unset field reads back as null.
 */
package com.music.player.VsCommunity.entity;

//发送邮件请求参数类
public class SendEmailParam extends BaseRequestParam {
    private String channelName;
    private String email;
    private String lang;
    /**
     * The password is held as a plain String field and returned unchanged by getPassword.
     */
    private String password;
    private String pkgName;
    private String uuId;

    public String getChannelName() {
        return channelName;
    }

    public String getEmail() {
        return email;
    }

    public String getLang() {
        return lang;
    }

    public String getPassword() {
        return password;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUuId() {
        return uuId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
