/*
 * Pairs a query string with a params string, both required and non-null.
 */
package com.music.player.net.model

data class SearchEndpoint(
    val params: String,
    val query: String
)
