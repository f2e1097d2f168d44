/*
 * Reads one Int setting from the app's preferences DataStore. run takes the store's data flow and
 * wraps it in a typed adapter flow. The adapter is a Flow whose collector maps each Preferences
 * snapshot to the value under the key, or to a default when the key is absent. first() then takes
 * the first such value. Each adapter pairs an outer Flow with an inner FlowCollector, and none of
 * them holds state between collections.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.reflect.KClass

class PlayConfigGetIntJob(
    private val key: String,
    private val value: Int,
) {

    /**
     * Returns the Int stored under key, or value when the key has no entry, and suspends until the
     * store delivers its first snapshot.
     */
    suspend fun run(): Int {
        val context = AppContextHolder.getAppContext()
        val flow = context.dataStore.data
        // Lookup by the requested value type; for this job the type is always Int
        val type: KClass<*> = Int::class
        // The branch is chosen by the KClass held in type; each branch builds the adapter for that
        // value type and takes its first element.
        return when (type) {
            // first() stops collecting once one element arrives, so only the current snapshot is
            // read and later edits are not seen. Example: with "x" stored as 7, run returns 7;
            // with "x" absent and value 3, it returns 3.
            Int::class -> IntPreferenceFlow(flow, key, value).first()
            Long::class -> LongPreferenceFlow(flow, key, value).first() as Int
            Double::class -> DoublePreferenceFlow(flow, key, value).first() as Int
            Float::class -> FloatPreferenceFlow(flow, key, value).first() as Int
            Boolean::class -> BooleanPreferenceFlow(flow, key, value).first() as Int
            String::class -> StringPreferenceFlow(flow, key, value).first() as Int
            else -> value
        }
    }

    /**
     * Cold Flow<Int>: nothing is read until collect is called, and each collect starts its own
     * collection of upstream.
     */
    class IntPreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key: String,
        private val defaultValue: Int,
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(IntPreferenceCollector(collector, key, defaultValue))
        }

        /**
         * Adapter that turns each Preferences snapshot into exactly one Int for the downstream
         * collector, so the outer flow emits once per upstream snapshot.
         */
        class IntPreferenceCollector(
            private val collector: FlowCollector<Int>,
            private val key: String,
            private val defaultValue: Int,
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // A key object built fresh from the name is enough for the lookup, because
                // DataStore matches keys by name; a missing entry gives null, which the Elvis
                // operator replaces with defaultValue.
                val flowValue = value[intPreferencesKey(key)] ?: defaultValue
                collector.emit(flowValue)
            }
        }
    }

    /**
     * Same pattern as IntPreferenceFlow, but typed Flow<Any>, so each element is either the stored
     * Long or defaultValue with whatever type that has.
     */
    class LongPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(LongPreferenceCollector(collector, key, defaultValue))
        }

        class LongPreferenceCollector(private val collector: FlowCollector<Any>, private val key: String, private val defaultValue: Any) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A missing key emits defaultValue unchanged rather than a Long.
                val flowValue = value[longPreferencesKey(key)] ?: defaultValue
                collector.emit(flowValue)
            }
        }
    }

    /**
     * Double variant of the same adapter pattern, emitting the stored Double or defaultValue.
     */
    class DoublePreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(DoublePreferenceCollector(collector, key, defaultValue))
        }

        class DoublePreferenceCollector(private val collector: FlowCollector<Any>, private val key: String, private val defaultValue: Any) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val flowValue = value[doublePreferencesKey(key)] ?: defaultValue
                collector.emit(flowValue)
            }
        }
    }

    /**
     * Float variant, emitting the stored Float or defaultValue.
     */
    class FloatPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(FloatPreferenceCollector(collector, key, defaultValue))
        }

        class FloatPreferenceCollector(private val collector: FlowCollector<Any>, private val key: String, private val defaultValue: Any) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val flowValue = value[floatPreferencesKey(key)] ?: defaultValue
                collector.emit(flowValue)
            }
        }
    }

    /**
     * Boolean variant, emitting the stored Boolean or defaultValue.
     */
    class BooleanPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(BooleanPreferenceCollector(collector, key, defaultValue))
        }

        class BooleanPreferenceCollector(private val collector: FlowCollector<Any>, private val key: String, private val defaultValue: Any) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val flowValue = value[booleanPreferencesKey(key)] ?: defaultValue
                collector.emit(flowValue)
            }
        }
    }

    /**
     * String variant, emitting the stored String or defaultValue.
     */
    class StringPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(StringPreferenceCollector(collector, key, defaultValue))
        }

        class StringPreferenceCollector(private val collector: FlowCollector<Any>, private val key: String, private val defaultValue: Any) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A missing key yields defaultValue, which keeps its own type.
                val flowValue = value[stringPreferencesKey(key)] ?: defaultValue
                collector.emit(flowValue)
            }
        }
    }
}
