package app.prefs

import util.a_2
import kotlinx.coroutines.flow.FlowCollector
import datastore.preferences.d_2

/**
 * Sends one upstream value per incoming snapshot via a_2.a(key); a null defaultValue passes
 * through unchanged.
 */
class BooleanPrefMapper22(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val key: String,
    @JvmField val defaultValue: Any?
) : FlowCollector<d_2> {

    /** Emits the stored value for [key], or [defaultValue] when it is not set. */
    override suspend fun emit(pref: d_2) =
        upstream.emit(pref.b(a_2.a(key)) ?: defaultValue)
}
