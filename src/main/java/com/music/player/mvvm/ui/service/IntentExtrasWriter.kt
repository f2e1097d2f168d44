/*
 * Writes the c property of each given value into an Intent, as the NORMAL_VALUE and NORMAL_VALUE2
 * extras respectively.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent
import app.billing.model.v_2
import app.billing.model.x_2

class IntentExtrasWriter(
    private val normalValue: v_2,
    private val normalValue2: x_2,
) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("NORMAL_VALUE", normalValue.c)
        it.putExtra("NORMAL_VALUE2", normalValue2.c)
    }
}
