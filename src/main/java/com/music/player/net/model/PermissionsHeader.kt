/*
 * Holds a non-null list of TextRun10 entries, kept in list order.
 */
package com.music.player.net.model

data class PermissionsHeader(
    val runs: List<TextRun10>
)
