package app.viewmodel

import androidx.room.CoroutinesRoom
import app.data.repo.PlaylistMusicDaoImpl
import app.prefs.MusicPlaylistChangedEvent
import app.media.ToastUtils
import com.music.player.db.PlaylistMusicDeleteByPlaylistAndMusicIdsTask
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

class RemoveMusicsFromPlaylistJob(private val viewModel: NormalViewModel, private val musicIds: List<Long>, private val playlistIds: List<Long>) {
    suspend fun run() {
        // Each music id gets its own transaction covering all playlistIds, so a failure keeps
        // earlier ids removed.
        musicIds.forEach { musicId ->
            val dao = viewModel.deleteRepository.dao as PlaylistMusicDaoImpl
            CoroutinesRoom.execute(dao.db, true, PlaylistMusicDeleteByPlaylistAndMusicIdsTask(dao, playlistIds, musicId))
        }
        // Posted once after every delete, even when musicIds is empty.
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
        ToastUtils.showToast(true, R.string.str_music_removed, 1)
    }
}
