/*
 * Widget provider that reports ItemType.TYPE2 and uses the view_widget2 layout, with everything
 * else inherited from PlayWidgetProvider.
 */
package com.music.player.provider;

import android.content.Context;

import com.music.player.data.ItemType;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayWidget2Provider extends PlayWidgetProvider {
    @Override
    public ItemType getWidgetType() {
        return ItemType.TYPE2;
    }

    @Override
    public int getRemoteViewId(Context context) {
        return R.layout.view_widget2;
    }
}
