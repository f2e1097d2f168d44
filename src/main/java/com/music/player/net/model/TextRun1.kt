package com.music.player.net.model

/**
 * Equality and hashing use text only; a TextRun22 with equal text still differs.
 */
data class TextRun1(
    val text: String
) {
    // String form keeps the generated model name
    override fun toString(): String = "RunXXXXXXXXXXXXXXXXXXXXXX(text=$text)"
}
