package app.viewmodel

import android.content.Context
import app.model.UiMessage
import app.music.repository.RepositoryProvider
import app.music.repository.getMusicFromFile
import app.music.repository.saveMediaFile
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
                // The loading message is shown only when the caller asks for it.
                viewModel.showMessage.value = UiMessage.Loading
            }

            val fileName = withContext(Dispatchers.IO) {
                saveMediaFile(context, path)
            }

            // Has to run after the save, because it reads the file name that saveMediaFile
            // returned.
            val music = withContext(Dispatchers.IO) {
                getMusicFromFile(context, fileName)
            }

            // If the file yields no Music, nothing is inserted, but the title is still set to
            // fileName.
            if (music != null) RepositoryProvider.getMusicListRepository().insert(music)
            viewModel.title.postValue(fileName)
        }
    }


}
