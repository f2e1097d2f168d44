package app.event

import com.music.player.mvvm.model.db.entity.Music

/**
 * Posted when a batch of songs was added to the library, with the songs of the batch.
 */
class MusicsInsertedEvent(val musics: List<Music>)
