/*
 * Wraps one section list renderer; data-class equality compares only that field.
 */
package com.music.player.net.model

data class Contents(
    val sectionListRenderer: SectionListRenderer
)
