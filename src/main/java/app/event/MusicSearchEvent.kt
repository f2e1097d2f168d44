package app.event

/** Posted by the search screens when the keyword changes. */
class MusicSearchEvent(val keyword: String?)
