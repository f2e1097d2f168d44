package com.music.player.data;

/**
 * NONE has no duration; each IGNORE_ value's number counts seconds.
 */
public enum SkipDuration {
    NONE,
    /**
     * Unit: second
     */
    IGNORE_10S,
    /**
     * Unit: second
     */
    IGNORE_30S,
    /**
     * Unit: second
     */
    IGNORE_60S,
    /**
     * Unit: second
     */
    IGNORE_90S
}
