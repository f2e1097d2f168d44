package app.event

/** Posted by AudioPlayerService about once a second: the play position in milliseconds. */
class PlayProgressEvent(val progress: Int)
