/*
 * Pairs a ServiceEndpoint with a Text and a trackingParams string, none of them nullable.
 */
package com.music.player.net.model

data class MenuServiceItemRenderer(
    val serviceEndpoint: ServiceEndpoint,
    val text: Text,
    val trackingParams: String
)
