/*
 * Reacts to range changes in a Music list by raising a shared flag and logging one of two
 * analytics events chosen by isBottomPlayer.
 */
package app.ads2;

import com.music.player.mvvm.model.db.entity.Music;

import app.adapter.OnRangeChangeListener;

import app.base.BaseActivity;

import kotlin.jvm.internal.Ref;

import analytics.AnalyticsTracker;

public final class SongOrderChangeListener implements OnRangeChangeListener<Music> {
    /**
     * Set to true on any range change and never reset here, so the owner can check afterwards
     * whether a change was reported.
     */
    public final Ref.BooleanRef flagHolder;
    public final boolean isBottomPlayer;
    public final BaseActivity activity;

    public SongOrderChangeListener(Ref.BooleanRef flagHolder, boolean isBottomPlayer, BaseActivity baseActivity) {
        this.flagHolder = flagHolder;
        this.isBottomPlayer = isBottomPlayer;
        this.activity = baseActivity;
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {
        this.flagHolder.element = true;
        if (this.isBottomPlayer) {
            AnalyticsTracker.getInstance(this.activity).logEvent("底部播放器当前播放列表更改歌曲顺序", "底部播放器当前播放列表更改歌曲顺序");
        } else {
            AnalyticsTracker.getInstance(this.activity).logEvent("当前播放列表更改歌曲顺序", "当前播放列表更改歌曲顺序");
        }
    }
}
