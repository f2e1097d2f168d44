/*
 * Builds the popular-song list for a type from a network request, maps each item to a Music and
 * reuses stored data for tracks already known, then posts the list to musicList.
 */
package app.viewmodel

import app.media.StringResources
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.net.model.MusicTypelist
import android.text.TextUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import net.RequestManager

suspend fun PopularSongModel.load(typelist: MusicTypelist) {
    val musicRepository = RepositoryProvider.getMusicListRepository()

    // Stored musics are read once before the request so the callback can match items by videoId.
    val musicList = musicRepository.getMusics()
    RequestManager.getPopulationList(typelist.id) {
        val listData = mutableListOf<Music>()
        it.forEach {
            // A name without the .mp3 suffix gets it appended, which changes the item itself.
            if (!it.material_name.endsWith(".mp3")) {
                it.material_name += ".mp3"
            }
            val artist =
                if (it.material_author.isNullOrEmpty()) StringResources.getString3(R.string.unknown_artist) else it.material_author


            var paper = it.material_paper
            if (paper.isNullOrEmpty()) {
                paper = StringResources.getString3(R.string.unknown_paper)
            }

            // Null when no stored track has this item's videoId, so the item stays a sourceType 4
            // entry.
            val music = musicList.firstOrNull { itx -> itx.videoId == it.id }
            val music1 = Music(
                uri = it.item_id,
                name = it.material_name,
                album = paper,
                albumUri = it.material_thumbnail,
                artist = artist,
                mimeType = "audio/mp3",
                sourceType = 4,
                videoId = it.id
            )

            // reuse the stored copy's path, id and uri when the track is already known
            music?.let { itx ->
                music1.path = itx.path
                music1.id = itx.id
                // A non-empty stored path switches sourceType from 4 to 0.
                if (!itx.path.isNullOrEmpty()) {
                    music1.sourceType = 0
                }
                music1.id = itx.id
                music1.uri = itx.uri
            }
            // Empty or non-numeric lengths give 0; for example "245" gives 245, while "4:05" gives
            // 0.
            music1.duration =
                if (!it.material_timeLength.isNullOrEmpty() && TextUtils.isDigitsOnly(it.material_timeLength)) it.material_timeLength.toInt() else 0
            listData.add(
                music1
            )
        }
        // postValue works from whichever thread runs the callback.
        this.musicList.postValue(listData)
    }
}
