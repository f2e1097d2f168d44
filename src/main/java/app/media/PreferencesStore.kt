/*
 * Gives every Context a property that returns the Preferences DataStore stored under the name
 * musicplayer.
 */
@file:JvmName("PreferencesStore")

package app.media

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

val Context.dataStore: DataStore<Preferences>
        by preferencesDataStore(name = "musicplayer")
