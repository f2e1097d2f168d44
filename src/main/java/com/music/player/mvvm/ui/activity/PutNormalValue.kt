/*
 * Stores a fixed boolean, captured at construction, in an intent under the "NORMAL_VALUE2" extra
 * key.
 */
package com.music.player.mvvm.ui.activity

import android.content.Intent

class PutNormalValue(private val normalValue: Boolean) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        intent.putExtra("NORMAL_VALUE2", normalValue)
    }
}
