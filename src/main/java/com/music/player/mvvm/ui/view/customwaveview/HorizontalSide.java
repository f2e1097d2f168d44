/*
 * Lists the horizontal side choices NONE, LEFT and RIGHT as constants.
 */
package com.music.player.mvvm.ui.view.customwaveview;

public enum HorizontalSide {
    NONE,
    LEFT,
    RIGHT,
}
