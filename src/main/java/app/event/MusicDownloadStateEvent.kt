package app.event

/** Posted when a song download ends; isDownloadSuccess tells whether the file was saved. */
class MusicDownloadStateEvent(val isDownloadSuccess: Boolean = false)
