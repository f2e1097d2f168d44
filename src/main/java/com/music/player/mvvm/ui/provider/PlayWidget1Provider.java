/*
 * Tells PlayWidgetProvider that this provider is the TYPE1 widget and that its remote views use
 * the view_widget1 layout, whatever the context.
 */
package com.music.player.mvvm.ui.provider;

import android.content.Context;

import widget.WidgetType;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayWidget1Provider extends PlayWidgetProvider {

    @Override
    public WidgetType getWidgetType() {
        return WidgetType.TYPE1;
    }

    @Override
    public int getRemoteViewId(Context context) {
        return R.layout.view_widget1;
    }

}
