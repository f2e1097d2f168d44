package app.event

/** Posted by AudioPlayerService when a radio recording ends. */
class RadioFinishRecordingEvent(val isRecording: Boolean = false)
