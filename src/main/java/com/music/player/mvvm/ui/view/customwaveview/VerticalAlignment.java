/*
 * Lists the vertical alignments TOP, CENTER and BOTTOM as constants.
 */
package com.music.player.mvvm.ui.view.customwaveview;

public enum VerticalAlignment {
    TOP,
    CENTER,
    BOTTOM,
}
