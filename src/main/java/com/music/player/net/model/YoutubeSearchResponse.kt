/*
 * Search result grouping contents, responseContext and topbar objects with estimatedResults and
 * trackingParams strings.
 */
package com.music.player.net.model

data class YoutubeSearchResponse(
    val contents: Contents,
    val estimatedResults: String,
    val responseContext: ResponseContext,
    val topbar: Topbar,
    val trackingParams: String
)
