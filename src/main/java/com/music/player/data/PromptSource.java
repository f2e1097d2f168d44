/*
 * Eight prompt sources, plain constants with no fields or behavior.
 */
package com.music.player.data;

public enum PromptSource {
    VIP_PAGE,
    DRAG_BTN,
    DOWNLOAD,
    VIP_FIRST,
    RADIO_RECORD,
    MUSIC,
    RADIO,
    NAVIGATION
}
