/*
 * Writes NORMAL_VALUE as false and the given loading flag as IS_LOADING into an Intent.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent

class LoadingOnlyExtraWriter(private val isLoading: Boolean) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("NORMAL_VALUE", false)
        it.putExtra("IS_LOADING", isLoading)
    }
}
