/*
 * Collecting maps the upstream Preferences through an EqualizerEnableMapper with a fixed key name
 * and a default of false, so downstream sees false until that boolean is stored.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerEnableFlow3(private val flow: Flow<Any?>, key: String, defaultValue: Any?) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(
            EqualizerEnableMapper(
                collector, "eaualizer_enable",
                false
            )
        )
}
