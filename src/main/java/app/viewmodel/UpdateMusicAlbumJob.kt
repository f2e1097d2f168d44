/*
 * Sets a new artwork URI on one track from the loaded list and persists it. It then reloads the
 * artwork bitmap and tells the player service that the album changed.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import androidx.fragment.app.FragmentActivity
import app.mapper.ArtworkLoader
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.util.DimensionUtils

class UpdateMusicAlbumJob(private val viewModel: MusicViewModel, private val musicId: Long, private val album: String, private val fragment: FragmentActivity) {
    suspend fun run() {
        // musics.value must be non-null or this throws. An unknown musicId ends the chain, so
        // nothing is loaded or sent.
        viewModel.musics.value!!.find { it.id == musicId }?.also {
            it.albumUri = album
            viewModel.repository.updateMusic(it)
        }?.let {
            ArtworkLoader.INSTANCE.loadBitmap(
                album,
                R.drawable.ic_default_album_big_88dp,
                DimensionUtils.getDimenPx(R.dimen.dp3_64),
                DimensionUtils.getDimenPx(R.dimen.dp3_64),
                15,
                DimensionUtils.getDimenPx(R.dimen.dp4_88)
            )
            PlayerUtils.startPlayerService(fragment, "com.music.player.action.TO_MUSIC_ALBUM_UPDATED") { intent ->
                intent.putExtra("MUSIC_ID", musicId)
            }
        }
    }
}
