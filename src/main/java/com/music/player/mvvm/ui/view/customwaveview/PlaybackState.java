/*
 * Lists the playback states, with UNSPECIFIED as a separate constant.
 */
package com.music.player.mvvm.ui.view.customwaveview;

public enum PlaybackState {
    UNSPECIFIED,
    PLAY,
    PAUSE,
    STOP,
}
