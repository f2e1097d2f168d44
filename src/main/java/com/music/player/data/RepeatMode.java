package com.music.player.data;

public enum RepeatMode {
    /**
     * Loop the play queue
     */
    LIST_LOOP,
    /**
     * Loop the current song
     */
    SINGLE_LOOP,
    /**
     * Random play all songs from the play queue
     */
    RANDOM
}
