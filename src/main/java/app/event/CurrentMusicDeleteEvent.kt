package app.event

/** Posted by AudioPlayerService when queue entries are deleted; removeAll when the whole queue is gone. */
class CurrentMusicDeleteEvent(val removeAll: Boolean)
