package app.event

/** Posted when the current song starts or stops loading. */
class MusicLoadingStateEvent
