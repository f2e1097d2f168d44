package app.viewmodel

import app.data.repo.PlaylistMusic
import app.data.repo.PlaylistMusicDaoImpl
import app.prefs.MusicPlaylistChangedEvent
import com.music.player.db.PlaylistMusicDeleteByPlaylistAndMusicIdsTask
import k2.c_2
import org.greenrobot.eventbus.EventBus

class PlaylistDeleteMusicsAction(
    private val viewModel: PlaylistMusicViewModel,
    private val playlistId: Long,
    private val musicIds: List<Long>
) {

    /**
     * Drops the given music IDs from the shown list first, then from the database, and only then
     * posts the change event.
     */
    suspend operator fun invoke() {
        val playlistMusics = viewModel.repository.getByPlaylist(playlistId)
        val updateList = mutableListOf<PlaylistMusic>()

        for (psm in playlistMusics) {
            if (psm.musicId in musicIds) {
                updateList.add(psm)
            }
        }

        // Only entries whose musicId is in musicIds are removed, so an empty musicIds leaves the
        // list unchanged.
        playlistMusics.removeAll(updateList)
        // This uses setValue, so this must run on the main thread.
        viewModel.playlistMusicsLiveData.value = playlistMusics

        // delete the rows inside a database transaction
        val dao = viewModel.repository.dao as PlaylistMusicDaoImpl
        c_2.a(dao.db, true, PlaylistMusicDeleteByPlaylistAndMusicIdsTask(dao, musicIds, playlistId))

        EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }
}
