/*
 * Lists the two render modes, RECT and CONTINUE, as constants.
 */
package com.music.player.mvvm.ui.view.customwaveview;

public enum RenderMode {
    RECT,
    CONTINUE,
}
