package app.event

import com.music.player.mvvm.model.db.entity.Music

/** Posted when the tags (name, album, artist, cover) of a song were edited. */
class MusicTagModifyEvent(val music: Music?)
