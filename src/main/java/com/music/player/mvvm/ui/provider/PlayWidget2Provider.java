/*
 * Tells PlayWidgetProvider that this provider is the TYPE2 widget and that its remote views use
 * the view_widget2 layout, whatever the context.
 */
package com.music.player.mvvm.ui.provider;

import android.content.Context;

import widget.WidgetType;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayWidget2Provider extends PlayWidgetProvider {

    @Override
    public WidgetType getWidgetType() {
        return WidgetType.TYPE2;
    }

    @Override
    public int getRemoteViewId(Context context) {
        return R.layout.view_widget2;
    }

}
