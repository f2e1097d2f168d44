package app.event

/** Posted when the play state of the current song changes. */
class MusicChangedEvent
