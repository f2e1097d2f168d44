/*
 * Holds an immutable name, resource id and selected flag for one widget configuration option.
 */
package com.music.player.mvvm.model.bean

data class WidgetConfigInfo(
    val name: String,
    val resId: Int,
    val isSelected: Boolean
)
