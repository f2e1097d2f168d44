/*
 * Three independent non-null Boolean flags; copy() can change any one flag alone.
 */
package com.music.player.net.model

data class Badges(
    val pro: Boolean,
    val pro_unlimited: Boolean,
    val verified: Boolean
)
