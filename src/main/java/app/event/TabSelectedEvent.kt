package app.event

/** Posted by MainActivity when a main tab (position) is selected. */
class TabSelectedEvent(val position: Int)
