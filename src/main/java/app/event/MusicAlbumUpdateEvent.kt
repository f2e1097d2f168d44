package app.event

/** Posted when a downloaded cover was saved for the songs of albumId. */
class MusicAlbumUpdateEvent(val albumId: Long)
