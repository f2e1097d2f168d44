/*
 * Shows the search-items-cleared toast on every Boolean change it observes, whatever the value,
 * even false or null; callers share the one INSTANCE.
 */
package com.music.player.ui.activity;

import app.media.ToastUtils;

import androidx.lifecycle.Observer;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ClearedObserver<T> implements Observer<Boolean> {

    public static final ClearedObserver INSTANCE = new ClearedObserver();

    @Override
    public final void onChanged(final Boolean b) {
        ToastUtils.showToast(true, R.string.str_search_items_cleared, 1);
    }
}
