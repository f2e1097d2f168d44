package app.event

/** Posted when a playlist or its songs changed. */
class MusicPlaylistChangedEvent
