package app.event

import com.music.player.mvvm.model.db.entity.Music

/** Posted when a started song's play record (count, time) was written. */
class PlayRecordUpdateEvent(val music: Music?)
