/*
 * Immutable pair of non-null strings; two Params are equal when both key and value match.
 */
package com.music.player.net.model

data class Param(
    val key: String,
    val value: String
)
