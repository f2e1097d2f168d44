package app.event

import com.music.player.mvvm.model.db.entity.Music

/** Posted by AudioPlayerService when the current song or its play state changes. */
class NextMusicChangedEvent(val music: Music?)
