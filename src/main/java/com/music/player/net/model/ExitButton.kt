/*
 * Wraps one ButtonRendererX in a read-only property declared non-null.
 */
package com.music.player.net.model

data class ExitButton(
    val buttonRenderer: ButtonRendererX
)
