/*
 * Holds a non-null list of TextRun11 entries, kept in list order.
 */
package com.music.player.net.model

data class PermissionsSubtext(
    val runs: List<TextRun11>
)
