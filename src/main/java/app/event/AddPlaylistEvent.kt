package app.event

/** Posted when a new playlist was created from the playlist picker. */
class AddPlaylistEvent
