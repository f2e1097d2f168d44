/*
 * Serializable language option with a selection flag and a display name, whose code joins language
 * and country.
 */
package com.music.player.mvvm.model.bean

import android.text.TextUtils
import java.io.Serializable

data class LanguageBean(
    var select: Boolean = false,
    var displayName: String = "",
    var language: String = "",
    var country: String = "",
) :
    Serializable {
    val code: String
        get() {
            // An empty country gives the language alone, so "en" with "US" yields "en-US", but
            // with "" yields "en".
            return if (TextUtils.isEmpty(country)) {
                language
            } else {
                "$language-$country"
            }
        }
}
