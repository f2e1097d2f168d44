/*
 * Writes NORMAL_VALUE as true and the given loading flag as IS_LOADING into an Intent.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent

class LoadingFlagExtraWriter(private val isLoading: Boolean) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("NORMAL_VALUE", true)
        it.putExtra("IS_LOADING", isLoading)
    }
}
