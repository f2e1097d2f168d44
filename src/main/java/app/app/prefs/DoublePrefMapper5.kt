package app.prefs

import util.a_2
import kotlinx.coroutines.flow.FlowCollector
import datastore.preferences.d_2

/**
 * Sends exactly one value upstream per snapshot, using a_2.l(key); a null defaultValue reaches
 * upstream as null.
 */
class DoublePrefMapper5(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val key: String,
    @JvmField val defaultValue: Any?
) : FlowCollector<d_2> {

    /** Emits the stored value for [key], or [defaultValue] when it is not set. */
    override suspend fun emit(pref: d_2) =
        upstream.emit(pref.b(a_2.l(key)) ?: defaultValue)
}
