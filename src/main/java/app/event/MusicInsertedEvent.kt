package app.event

import com.music.player.mvvm.model.db.entity.Music

/**
 * Posted when songs were added to the library; music is the added song when there is one.
 */
class MusicInsertedEvent(val music: Music? = null)
