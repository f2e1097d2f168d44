/*
 * Bundles a SearchCommand, a TopbarLogo, a VoiceSearchButton and a trackingParams string as
 * read-only properties.
 */
package com.music.player.net.model

data class MobileTopbarRenderer(
    val searchCommand: SearchCommand,
    val topbarLogo: TopbarLogo,
    val trackingParams: String,
    val voiceSearchButton: VoiceSearchButton
)
