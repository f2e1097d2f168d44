package app.event

/** Posted by MainActivity when the artist tab sort dialog is asked for; type is the tab. */
class ArtistSortEvent(val type: Int)
