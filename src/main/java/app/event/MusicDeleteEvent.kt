package app.event

/** Posted when a song (musicId) has been deleted from the device. */
class MusicDeleteEvent(val musicId: Long)
