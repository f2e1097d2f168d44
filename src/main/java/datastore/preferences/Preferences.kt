/*
 * Edits preferences by copying the current map into an unfrozen MutablePreferences, running the
 * block on that copy, then storing it.
 */
package datastore.preferences

suspend fun DelegatingPreferenceDataStore.edit(
    block: suspend (MutablePreferences) -> Unit,
) =
    updateData { preferences ->
        val mutablePreferences = MutablePreferences(
            preferences.asMap().toMutableMap(), false
        )
        block(mutablePreferences)
        mutablePreferences
    }
