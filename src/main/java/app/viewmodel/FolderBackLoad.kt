/*
 * Moves one folder level up: it loads and sorts the parent's folders, then publishes the parent
 * path.
 */
package app.viewmodel

import java.io.File

suspend fun FolderViewModel.folderBack() {

    if (!isNotRootFolder()) {
        return
    }
    val path1 = currentPath.value!!.substringBeforeLast(File.separator)

    val folders = repository.getFolder(path1)
    sortFolders(folders)
    currentPath.postValue(path1)
}
