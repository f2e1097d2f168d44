/*
 * Turns a JSON string of ad settings into an object. parseShuffleInfo reads several named arrays
 * of channels into AdChannel lists, then copies four price strings and several integer status
 * values. Each list holds AdChannel entries built only from an item's "ad_id" and "name" strings,
 * in array order. The accessors just read and write the fields, so callers may fill or change any
 * value after parsing. Each parse builds one fresh object that no other instance shares.
 */
package com.music.player.ads.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ads.AdChannel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuffleAdResponse {
    /**
     * Filled by parseShuffleInfo with optInt, so each of these three is 0 when its key is missing
     * or its value cannot be read as a number; the same holds for sex_status.
     */
    public int guideType;
    public int buying_user_status;
    public int retain_window_status;
    /**
     * Set from optString, which gives "" for a missing key; they stay null only when parsing stops
     * early on an error, because their setters run near the end of the parse.
     */
    private String ordinaryForever;
    private String ordinaryYear;
    private String ordinaryMonth;
    private String ordinaryWeek;
    /**
     * Unlike the strings above, this is set only when its key exists, so it stays null when the
     * key is absent.
     */
    private String app_featured_status;

    public int getSex_status() {
        return sex_status;
    }

    public void setSex_status(int sex_status) {
        this.sex_status = sex_status;
    }

    private int sex_status;

    /**
     * Both stay null when their key is absent or the array is empty: for the home screen list no
     * setter runs at all, and for the studio list null is set explicitly.
     */
    private List<AdChannel> mMainAdList ;
    private List<AdChannel> mStudioAdList ;

    public List<AdChannel> getMainBannerSuportAdChannelsList() {
        return mainBannerSuportAdChannelsList;
    }

    public void setMainBannerSuportAdChannelsList(List<AdChannel> mainBannerSuportAdChannelsList) {
        this.mainBannerSuportAdChannelsList = mainBannerSuportAdChannelsList;
    }

    private List<AdChannel> mainBannerSuportAdChannelsList ;

    public List<AdChannel> getPlayCompleteAccSuportAdChannelsList() {
        return playCompleteAccSuportAdChannelsList;
    }

    public void setPlayCompleteAccSuportAdChannelsList(List<AdChannel> playCompleteAccSuportAdChannelsList) {
        this.playCompleteAccSuportAdChannelsList = playCompleteAccSuportAdChannelsList;
    }

    private List<AdChannel> playCompleteAccSuportAdChannelsList ;

    public List<AdChannel> getDownCompleteAccSuportAdChannelsList() {
        return downCompleteAccSuportAdChannelsList;
    }

    public void setDownCompleteAccSuportAdChannelsList(List<AdChannel> downCompleteAccSuportAdChannelsList) {
        this.downCompleteAccSuportAdChannelsList = downCompleteAccSuportAdChannelsList;
    }

    private List<AdChannel> downCompleteAccSuportAdChannelsList;

    public List<AdChannel> getStartScreenAccSuportAdChannelsList() {
        return startScreenAccSuportAdChannelsList;
    }

    public void setStartScreenAccSuportAdChannelsList(List<AdChannel> startScreenAccSuportAdChannelsList) {
        this.startScreenAccSuportAdChannelsList = startScreenAccSuportAdChannelsList;
    }

    private List<AdChannel> startScreenAccSuportAdChannelsList ;

    public List<AdChannel> getmMainAdList() {
        return mMainAdList;
    }

    public void setmMainAdList(List<AdChannel> mMainAdList) {
        this.mMainAdList = mMainAdList;
    }

    public String getOrdinaryForever() {
        return ordinaryForever;
    }

    public void setOrdinaryForever(String ordinaryForever) {
        this.ordinaryForever = ordinaryForever;
    }

    public String getOrdinaryYear() {
        return ordinaryYear;
    }

    public void setOrdinaryYear(String ordinaryYear) {
        this.ordinaryYear = ordinaryYear;
    }

    public String getOrdinaryMonth() {
        return ordinaryMonth;
    }

    public void setOrdinaryMonth(String ordinaryMonth) {
        this.ordinaryMonth = ordinaryMonth;
    }

    public String getOrdinaryWeek() {
        return ordinaryWeek;
    }

    public void setOrdinaryWeek(String ordinaryWeek) {
        this.ordinaryWeek = ordinaryWeek;
    }
    public List<AdChannel> getStudioAdList() {
        return mStudioAdList;
    }

    public void setStudioAdList(List<AdChannel> mStudioAdList) {
        this.mStudioAdList = mStudioAdList;
    }

    /**
     * Any JSONException raised after the object exists is caught, and the partly filled object is
     * returned with every field after the failing step left at its default. Example:
     * {"homeScreenSuportAdChannelsList":[{"ad_id":"a"}]} fails on the missing "name", giving a
     * non-null object whose lists, price strings and app_featured_status are null and whose ints
     * are 0.
     */
    public static ShuffleAdResponse parseShuffleInfo(String shuffleInfo) {
        if (TextUtils.isEmpty(shuffleInfo))
            return null;

        ShuffleAdResponse result = null;
        try {
            JSONObject resultObj = new JSONObject(shuffleInfo);
            // Created only after the text parses as a JSON object, so text that does not parse
            // returns null, while a failure after this point returns a partial object.
            result = new ShuffleAdResponse();
            if(resultObj.has("homeScreenSuportAdChannelsList"))
            {
                JSONArray homeScreen = resultObj.getJSONArray("homeScreenSuportAdChannelsList");
                // An empty array leaves mMainAdList unset; a fresh object already holds null
                // there, so the outcome matches the explicit null the other lists get.
                if (homeScreen.length() > 0) {
                    List<AdChannel> tmp = new ArrayList<AdChannel>();
                    for (int i = 0; i < homeScreen.length(); i++) {
                        // getJSONObject and getString throw when an element is not an object or
                        // lacks "ad_id" or "name", which ends the whole parse at this item; the
                        // items already added are lost because tmp is set on result only after the
                        // loop.
                        JSONObject item = homeScreen.getJSONObject(i);
                        AdChannel channel = new AdChannel();
                        channel.adId=item.getString("ad_id");
                        channel.name=item.getString("name");
                        tmp.add(channel);
                    }
                    result.setmMainAdList(tmp);
                }
            }
            if(resultObj.has("mystudiochannellist"))
            {
                // Example: "mystudiochannellist":[{"ad_id":"x","name":"y"}] gives one AdChannel
                // with adId "x" and name "y"; "mystudiochannellist":[] sets the list to null
                // rather than to an empty list.
                JSONArray studio = resultObj.getJSONArray("mystudiochannellist");
                if (studio.length() > 0) {
                    List<AdChannel> studioChannels = new ArrayList<AdChannel>();
                    for (int i = 0; i < studio.length(); i++) {
                        JSONObject item = studio.getJSONObject(i);
                        AdChannel channel = new AdChannel();
                        channel.adId=item.getString("ad_id");
                        channel.name=item.getString("name");
                        studioChannels.add(channel);
                    }
                    result.setStudioAdList(studioChannels);
                }
                else
                {
                    result.setStudioAdList(null);
                }
            }
            if(resultObj.has("mainBannerSuportAdChannelsList"))
            {
                // getJSONArray throws when the key holds something other than an array, such as a
                // string, which ends the parse here and leaves this list and every later value at
                // its default.
                JSONArray mainBannerSuportAdChannelsList = resultObj.getJSONArray("mainBannerSuportAdChannelsList");
                if (mainBannerSuportAdChannelsList.length() > 0) {
                    List<AdChannel> bannerChannels = new ArrayList<AdChannel>();
                    for (int i = 0; i < mainBannerSuportAdChannelsList.length(); i++) {
                        JSONObject item = mainBannerSuportAdChannelsList.getJSONObject(i);
                        AdChannel channel = new AdChannel();
                        channel.adId=item.getString("ad_id");
                        channel.name=item.getString("name");
                        bannerChannels.add(channel);
                    }
                    result.setMainBannerSuportAdChannelsList(bannerChannels);
                }
                else
                {
                    result.setMainBannerSuportAdChannelsList(null);
                }
            }
            if(resultObj.has("mainBannerSuportAdChannelsList"))
            {
                JSONArray mainBannerSuportAdChannelsList = resultObj.getJSONArray("mainBannerSuportAdChannelsList");
                if (mainBannerSuportAdChannelsList.length() > 0) {
                    List<AdChannel> bannerChannels = new ArrayList<AdChannel>();
                    for (int i = 0; i < mainBannerSuportAdChannelsList.length(); i++) {
                        JSONObject item = mainBannerSuportAdChannelsList.getJSONObject(i);
                        AdChannel channel = new AdChannel();
                        channel.adId=item.getString("ad_id");
                        channel.name=item.getString("name");
                        bannerChannels.add(channel);
                    }
                    result.setMainBannerSuportAdChannelsList(bannerChannels);
                }
                else
                {
                    result.setMainBannerSuportAdChannelsList(null);
                }
            }
            if(resultObj.has("playCompleteAccSuportAdChannelsList"))
            {
                // As with the banner list, a non-empty array replaces the field and an empty one
                // sets it to null; the same rule holds for the download and start screen lists
                // below.
                JSONArray playCompleteAccSuportAdChannelsList = resultObj.getJSONArray("playCompleteAccSuportAdChannelsList");
                if (playCompleteAccSuportAdChannelsList.length() > 0) {
                    List<AdChannel> tmp = new ArrayList<AdChannel>();
                    for (int i = 0; i < playCompleteAccSuportAdChannelsList.length(); i++) {
                        JSONObject item = playCompleteAccSuportAdChannelsList.getJSONObject(i);
                        AdChannel channel = new AdChannel();
                        channel.adId=item.getString("ad_id");
                        channel.name=item.getString("name");
                        tmp.add(channel);
                    }
                    result.setPlayCompleteAccSuportAdChannelsList(tmp);
                }
                else
                {
                    result.setPlayCompleteAccSuportAdChannelsList(null);
                }
            }
            if(resultObj.has("downCompleteAccSuportAdChannelsList"))
            {
                JSONArray downCompleteAccSuportAdChannelsList = resultObj.getJSONArray("downCompleteAccSuportAdChannelsList");
                if (downCompleteAccSuportAdChannelsList.length() > 0) {
                    List<AdChannel> tmp = new ArrayList<AdChannel>();
                    for (int i = 0; i < downCompleteAccSuportAdChannelsList.length(); i++) {

                        JSONObject item = downCompleteAccSuportAdChannelsList.getJSONObject(i);
                        AdChannel channel = new AdChannel();
                        channel.adId=item.getString("ad_id");
                        channel.name=item.getString("name");
                        tmp.add(channel);
                    }
                    result.setDownCompleteAccSuportAdChannelsList(tmp);
                }
                else
                {
                    result.setDownCompleteAccSuportAdChannelsList(null);
                }
            }
            if(resultObj.has("startScreenAccSuportAdChannelsList"))
            {
                JSONArray startScreenAccSuportAdChannelsList = resultObj.getJSONArray("startScreenAccSuportAdChannelsList");
                if (startScreenAccSuportAdChannelsList.length() > 0) {
                    List<AdChannel> downCompleteAccSuportAdChannelsList = new ArrayList<AdChannel>();
                    for (int i = 0; i < startScreenAccSuportAdChannelsList.length(); i++) {
                        JSONObject item = startScreenAccSuportAdChannelsList.getJSONObject(i);
                        AdChannel channel = new AdChannel();
                        channel.adId=item.getString("ad_id");
                        channel.name=item.getString("name");
                        downCompleteAccSuportAdChannelsList.add(channel);
                    }
                    result.setStartScreenAccSuportAdChannelsList(downCompleteAccSuportAdChannelsList);
                }
                else
                {
                    result.setStartScreenAccSuportAdChannelsList(null);
                }
            }
            // getString would throw for a missing key, so the has check guards it; for a present
            // key the value is coerced to a string, so the number 1 becomes "1".
            if (resultObj.has("app_featured_status"))
                result.app_featured_status = resultObj.getString("app_featured_status");
            result.setOrdinaryForever(resultObj.optString("ordinaryForever"));
            result.setOrdinaryYear(resultObj.optString("ordinaryYear"));
            result.setOrdinaryMonth(resultObj.optString("ordinaryMonth"));
            result.setOrdinaryWeek(resultObj.optString("ordinaryWeek"));
            // optInt coerces a numeric string, so "guideType":"2" yields 2.
            result.guideType=resultObj.optInt("guideType");
            result.buying_user_status=resultObj.optInt("buying_user_status");
            result.retain_window_status=resultObj.optInt("retain_window_status");
            result.setSex_status(resultObj.optInt("sex_status"));
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the caller gets the partial object
            // with no sign that parsing stopped.
            e.printStackTrace();
        }
        return result;
    }

    public String getApp_featured_status() {
        return app_featured_status;
    }

    public void setApp_featured_status(String app_featured_status) {
        this.app_featured_status = app_featured_status;
    }
}
