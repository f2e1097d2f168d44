package app.event

/** Posted by MainActivity when the album tab sort dialog is asked for; type is the tab. */
class AlbumSortEvent(val type: Int)
