/*
 * Holds an immutable pair of integers; the data class provides equality and copy.
 */
package com.music.player.mvvm.model.bean

data class WidgetTypeInfo(
    val first: Int,
    val second: Int
)
