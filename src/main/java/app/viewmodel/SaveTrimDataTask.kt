/*
 * Saves the trimmed audio at path as a media file and looks the saved track up in the media store.
 * A found track is inserted into the music list repository, and the file name is posted as the
 * title. Everything runs on the IO dispatcher.
 */
package app.viewmodel

import android.content.Context
import app.model.UiMessage
import app.music.repository.RepositoryProvider
import app.media.MusicStoreHelper
import app.media.UriUtils
import app.music.repository.SaveMediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveTrimDataTask(
    private val showLoading: Boolean,
    private val viewModel: MusicTrimViewModel,
    private val context: Context,
    private val path: String,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            if (showLoading) {
                viewModel.showMessage.postValue(UiMessage.Loading)
            }

            val fileName = withContext(Dispatchers.IO) {
                SaveMediaFile(context, path, null).invokeSuspend(Unit) as String?
            }

            val music = withContext(Dispatchers.IO) {
                // A null file name or an unresolved path leaves music null, so nothing is
                // inserted, but the title is still posted.
                fileName?.let { UriUtils.getPathFromUri(context, it) }?.let { MusicStoreHelper.queryTrackByPath(it) }
            }

            if (music != null) RepositoryProvider.getMusicListRepository().insert(music)
            viewModel.title.postValue(fileName)
        }
    }


}
