package app.event

import com.music.player.mvvm.model.db.entity.Music

/** Posted by AudioPlayerService when a song has played to its end. */
class PlayFinishEvent(val music: Music)
