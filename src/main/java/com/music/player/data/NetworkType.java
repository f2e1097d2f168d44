/*
 * Two network kinds, LOCAL and NET, with no attached data.
 */
package com.music.player.data;

public enum NetworkType {
    LOCAL,
    NET,
}
