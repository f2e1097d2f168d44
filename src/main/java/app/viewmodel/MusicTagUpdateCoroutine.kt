/*
 * Applies an edit request's tags to a music entity and spreads the change. run takes the view
 * model, music and request from updateMusicCoroutine.outer. It rewrites the path when the name
 * changed, then copies name, artist, album and album URI with fresh pinyin. It saves through the
 * repository and resets artists and albums. Afterwards it posts the callback's list to
 * musicLiveData, broadcasts a MusicTagModifyEvent, starts the player service with the edit action
 * and music id, and shows a success toast.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import app.util.PinyinUtils
import app.media.ToastUtils
import app.event.MusicTagModifyEvent
import kotlinx.coroutines.CoroutineScope
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import com.music.player.mvvm.model.db.entity.Music
import java.io.File

class MusicTagUpdateCoroutine(private val updateMusicCoroutine: UpdateMusicCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val viewModel = updateMusicCoroutine.outer.model
        val music = updateMusicCoroutine.outer.music
        val request = updateMusicCoroutine.outer.request
        if (music.name != request.name) {
            val name = request.name
            if (!music.path.isNullOrEmpty()) {
                // Only the last path segment is replaced: "/a/b/old.mp3" with name "new" becomes
                // "/a/b/new". A null or empty path stays as it is.
                val path = music.path.substringBeforeLast(File.separator)
                music.path = path + File.separator + name
            }
        }

        music.name = request.name
        // namePinyin, artistPinyin and albumPinyin hold the pinyin of the name, artist and album. They are
        // recomputed here so they stay in step with the edit.
        music.namePinyin = PinyinUtils.toPinyin(music.name)
        music.artist = request.artist
        music.artistPinyin = PinyinUtils.toPinyin(music.artist)
        music.album = request.album
        music.albumUri = request.albumUri
        music.albumPinyin = PinyinUtils.toPinyin(music.album)

        viewModel.repository.updateMusic(music)
        viewModel.repository.resetArtist()
        viewModel.repository.resetAlbum()
        viewModel.musicLiveData.postValue(updateMusicCoroutine.list as List<Music>)

        EventBus.getDefault().post(MusicTagModifyEvent(music))
        PlayerUtils.startPlayerService(updateMusicCoroutine.outer.editor, "com.music.player.action.TO_EDIT", {
                it.putExtra("MUSIC_ID", updateMusicCoroutine.outer.music.id)
            })
        ToastUtils.showToast(R.string.str_success_edit_tags)
    }
}
