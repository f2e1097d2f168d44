/*
 * Supplies the given activity's ViewModelStore, read at each call, so view models are scoped to
 * that activity.
 */
package com.music.player.mvvm.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
