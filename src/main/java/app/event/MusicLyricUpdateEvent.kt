package app.event

/** Posted when the lyric of a song was saved or replaced. */
class MusicLyricUpdateEvent
