package app.event

/** Posted by MainActivity when the more button of the library tab is tapped; type is the tab. */
class LibraryMoreEvent(val type: Int)
