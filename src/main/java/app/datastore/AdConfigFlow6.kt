package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key and default are fixed; the constructor's key and default arguments are not used.
class AdConfigFlow6(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {

    /**
     * Emission count follows upstream exactly: one value per Preferences snapshot, with no
     * filtering of repeats.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            AdConfigMapper<Preferences>(
                collector = collector,
                key = "AD_CONFIG",
                defaultValue = "",
            )
        )
    }
}
