package app.viewmodel

class DeleteMusicsByPlaylistCoroutine(private val vm: PlaylistMusicViewModel, private val musicIds: List<Long>) {

    suspend fun run() {
        // Unlike the other deletions, no PlaylistChangedEvent is posted here.
        vm.repository.dao.deleteByIds(musicIds)
    }
}
