/*
 * Pairs a service name with its list of Param entries; both fields are required.
 */
package com.music.player.net.model

data class ServiceTrackingParam(
    val params: List<Param>,
    val service: String
)
