/*
 * Returns the activity's ViewModel store each time it is invoked.
 */
package com.music.player.mvvm.ui.activity

import androidx.activity.ComponentActivity

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> Any {
    override fun invoke() = activity.viewModelStore
}
