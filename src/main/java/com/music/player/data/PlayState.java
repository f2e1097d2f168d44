/*
 * Three playback states: not playing, playing or paused, without data.
 */
package com.music.player.data;

public enum PlayState {
    NOT_PLAY,
    PLAYING,
    PAUSE
}
