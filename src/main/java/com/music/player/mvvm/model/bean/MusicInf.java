/*
 * Holds one song's file paths, tags, size and duration, play, download and selection state, and
 * trim bounds as public fields that callers set directly; being Serializable, it can be passed
 * whole wherever Java serialization is used.
 */
package com.music.player.mvvm.model.bean;

import java.io.Serializable;

public class MusicInf implements Serializable {
    public String path;
    public String iconPath;
    public String downloadPath;
    public String name;
    public String musicName;
    public String artist;
    public String albumArtist;
    public long size;
    public int duration;
    public String time;
    public long last_time;
    public long songId;//音频对应ID
    public long albumId;//专辑对应ID
    public String express;
    public boolean type;
    public boolean selected;
    public boolean isplay;
    public int playState;//当前播放状态
    public int progress;
    public int soundId;
    public int trimStatrTime;//裁剪开始时间
    public int trimEndTime;//裁剪结束时间
    /**
     * The explicit 0 here and on adType equals the int default, so removing it changes nothing.
     */
    public int downloadState=0;//下载状态
    public String musicTimeStamp;
    public String musicUser;
    public int adType=0;//广告类型，默认0
    public int fileState;
    public String musicExpress;
    public boolean isNullData;
    public int music_type;//音乐类型
    public String categoryID;

}
