package app.event

/** Posted when a player control is used with nothing loaded: the play queue sheet is shown. */
class PlayQueueChangedEvent
