/*
 * Returns the activity's defaultViewModelProviderFactory on every invocation, read fresh rather
 * than cached, as a factory producer.
 */
package com.music.player.mvvm.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetterB(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
