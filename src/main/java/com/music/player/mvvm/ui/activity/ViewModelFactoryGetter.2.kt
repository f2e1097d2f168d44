/*
 * Returns the activity's default ViewModel provider factory each time it is invoked.
 */
package com.music.player.mvvm.ui.activity

import androidx.activity.ComponentActivity

class ViewModelFactoryGetter(private val activity: ComponentActivity) : () -> Any {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
