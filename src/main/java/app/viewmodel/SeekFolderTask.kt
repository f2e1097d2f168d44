/*
 * Opens a folder: it loads the folder's items from the repository, passes them to the view model
 * for sorting, then posts the folder name as the current path.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SeekFolderTask(
    private val viewModel: FolderViewModel, private val folderName: String,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val list = viewModel.repository.getFolder(folderName)
        viewModel.sortFolders(list)
        viewModel.currentPath.postValue(folderName)
    }

}
