/*
 * Wraps one Product in an immutable data class with value-based equality.
 */
package com.music.player.net.model

data class CreatorSubscription(
        val product: Product
)
