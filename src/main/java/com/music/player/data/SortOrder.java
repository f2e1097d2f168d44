package com.music.player.data;

public enum SortOrder {
    /**
     * Means the order has not been set yet.
     */
    NOT_SET,
    ASC,
    DESC
}
