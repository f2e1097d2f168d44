package app.prefs

import datastore.preferences.Preferences
import kotlinx.coroutines.flow.FlowCollector
import util.integerKey

class IntPrefFlowAlt(
    private val upstream: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    /**
     * Absent key falls back to defaultValue; upstream never receives null from here.
     */
    override suspend fun emit(value: Preferences) {
        val prefValue = value[integerKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
