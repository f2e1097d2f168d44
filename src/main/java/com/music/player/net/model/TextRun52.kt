package com.music.player.net.model

/**
 * Equality and hashing use text only; other TextRun types never compare equal.
 */
data class TextRun52(
    val text: String
) {
    // String form keeps the generated model name
    override fun toString(): String = "RunXXXXXXXXXXXXXXXXXXXXXXXXXX(text=$text)"
}
