/*
 * Wraps a product's id string; data-class equality and hashing compare only that id.
 */
package com.music.player.net.model

data class Product(
    val id: String
)
