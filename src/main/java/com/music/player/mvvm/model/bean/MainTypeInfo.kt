/*
 * Holds resource ids, a name, a type and a mutable count; mark and background default to 0.
 */
package com.music.player.mvvm.model.bean

data class MainTypeInfo(
    val resImage: Int,
    var count: Int,
    val resIcon: Int,
    val resName: String,
    val type: Int,
    val resMark: Int = 0,
    val resBg: Int = 0
)
