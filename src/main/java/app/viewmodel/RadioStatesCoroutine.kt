/*
 * Fetches radio countries from the network service on the IO dispatcher. It turns each one into a
 * RadioStateData holding its name, ISO 3166-1 code and station count, and posts the list to the
 * radio view model.
 */
package app.viewmodel

import app.datastore.PlayConfig
import net.RequestManager
import com.music.player.net.model.RadioStateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a suspend (CoroutineScope) -> Unit, an instance can be passed wherever a coroutine block is
 * expected.
 */
class RadioStatesCoroutine(private val viewModel: RadioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val states =
                RequestManager.requestService.getRadioCountries(PlayConfig.apiHost, 0, 1000, "name")

            val modelStates = mutableListOf<RadioStateData>()
            // Each fetched country becomes one entry in the same order, so an empty response posts
            // an empty list.
            states.forEach {
                modelStates.add(
                    RadioStateData(
                        it.name,
                        it.iso_3166_1,
                        it.stationcount
                    )
                )
            }

            // postValue is used because this runs on an IO thread, not the main thread.
            viewModel.stateList.postValue(modelStates)
        }
    }
}
