/*
 * Writes the two given ints into an Intent as the NORMAL_VALUE and NORMAL_VALUE2 extras.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent

class IntPairExtrasWriter(
    private val normalValue: Int,
    private val normalValue2: Int,
) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("NORMAL_VALUE", normalValue)
        it.putExtra("NORMAL_VALUE2", normalValue2)
    }
}
