package app.viewmodel

internal class SeekFolderTask(private val viewModel: FolderViewModel, private val folderName: String) {

    suspend fun run() {
        val list = viewModel.repository.getFolder(folderName)
        viewModel.sortFolders(list)
        // Posted only after sortFolders returns for this folder.
        viewModel.currentPath.postValue(folderName)
    }

}
