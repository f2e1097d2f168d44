package app.event

/** Posted by AudioPlayerService when a radio recording starts. */
class RadioStartRecordingEvent
