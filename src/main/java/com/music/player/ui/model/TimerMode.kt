package com.music.player.ui.model

/**
 * The sleep timer choices of TimerActivity; stored by ordinal under "timer_type".
 */
enum class TimerMode {
    TIMER_OFF,
    TIMER_10,
    TIMER_20,
    TIMER_30,
    TIMER_45,
    TIMER_60,
    TIMER_CUSTOM
}
