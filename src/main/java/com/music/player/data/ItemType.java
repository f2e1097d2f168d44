/*
 * Declares five item kinds: NONE and four numbered TYPE values.
 */
package com.music.player.data;

public enum ItemType {
    NONE,
    TYPE1,
    TYPE2,
    TYPE3,
    TYPE4
}
