/*
 * Loads the artist list off the main thread and publishes it through artistAlbums. The follow-up
 * step depends on the saved sort preference in PlayConfig.lastOrder. loadAlbum fetches on
 * Dispatchers.IO and hands the result to sortArtistList, which launches a name-order task,
 * launches a count-order task, or posts the list unchanged. Every coroutine is started in
 * viewModelScope through ScopeLauncher and SafeLaunchCoroutine with the same error and completion
 * handlers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AdRevenueTracker
import app.media.AppContextHolder
import app.datastore.PlayConfig
import app.music.repository.ArtistItem
import app.music.repository.RepositoryProvider
import com.music.player.data.SortOrder
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class ArtistViewModel : BaseViewModel2() {

    var artistRepository = RepositoryProvider.getArtistRepository()

    /**
     * Holds the list observers see; sortArtistList falls back to its current value when it is
     * given null.
     */
    val artistAlbums = MutableLiveData<MutableList<ArtistItem>>()

    val mutex = Mutex()

    /**
     * The repository call runs inside withContext(Dispatchers.IO), so sortArtistList is entered
     * from an IO thread, which is why its last branch uses postValue.
     */
    fun loadAlbum() {

        class ArtistAlbumLoadTask {

            private lateinit var viewModel: ArtistViewModel

            constructor(viewModel: ArtistViewModel) {

                this.viewModel = viewModel

            }

            suspend fun run() {

                // A null result becomes a null argument below, which makes sortArtistList reuse
                // the list already held in artistAlbums.
                val artistAlbums = viewModel.artistRepository.getArtists()

                viewModel.sortArtistList(artistAlbums?.toMutableList())

            }

        }

        class LoadAlbumLaunchTask {

            suspend fun run() {

                withContext(Dispatchers.IO) {

                    val artistAlbumLoadTask = ArtistAlbumLoadTask(this@ArtistViewModel)

                    artistAlbumLoadTask.run()

                }

            }

        }

        val artistAlbumLoadTask = LoadAlbumLaunchTask()

        viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler, this),
            block = SafeLaunchCoroutine(
                {
                    artistAlbumLoadTask.run()
                },
                ErrorHandler,
                CompleteHandler
            )
        )

    }

    fun sortArtistList(artistAlbums: MutableList<ArtistItem>?) {

        // Precondition: when the argument is null, artistAlbums must already hold a value, or the
        // !! throws a NullPointerException.
        val artistAlbumsData = artistAlbums ?: this.artistAlbums.value!!

        var orderArtistByNameTask: OrderArtistByNameTask

        var artistOrderByCountTask: ArtistOrderByCountTask

        // The artist-name preference is checked first, so when both it and the count preference
        // are set only the name task runs; when neither is set the list is posted as received.
        if (PlayConfig.lastOrder.artist != SortOrder.NOT_SET) {

            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("艺人排序选择艺人名", "艺人排序选择艺人名")

            orderArtistByNameTask =
                OrderArtistByNameTask(
                    this,
                    artistAlbumsData,
                    PlayConfig.lastOrder.artist
                )

            viewModelScope.launch(
                ScopeLauncher(CoroutineExceptionHandler, this),
                block = SafeLaunchCoroutine(
                    {
                        orderArtistByNameTask.orderByName()
                    },
                    ErrorHandler,
                    CompleteHandler
                )
            )

        } else if (PlayConfig.lastOrder.count != SortOrder.NOT_SET) {

            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("艺人排序选择歌曲数量", "艺人排序选择歌曲数量")

            artistOrderByCountTask =
                ArtistOrderByCountTask(
                    this,
                    artistAlbumsData,
                    PlayConfig.lastOrder.count
                )

            viewModelScope.launch(
                ScopeLauncher(CoroutineExceptionHandler, this),
                block = SafeLaunchCoroutine(
                    {
                        artistOrderByCountTask.run()
                    },
                    ErrorHandler,
                    CompleteHandler
                )
            )

        } else this.artistAlbums.postValue(artistAlbumsData)

    }

}
