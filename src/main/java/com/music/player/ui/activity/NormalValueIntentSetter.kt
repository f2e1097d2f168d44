/*
 * A function object that puts its Int under the "NORMAL_VALUE" extra of any Intent it is invoked
 * with.
 */
package com.music.player.ui.activity

import android.content.Intent

class NormalValueIntentSetter(private val value: Int) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("NORMAL_VALUE", value)
    }

}
