package app.event

/** Posted by AudioPlayerService when a song (musicId) or a station (musicUuid) is liked or unliked. */
class MusicFavoriteEvent(val musicId: Long?, val isFavorite: Boolean, val musicUuid: String?)
