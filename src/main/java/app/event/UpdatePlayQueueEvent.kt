package app.event

/** Posted by AudioPlayerService when the play queue was emptied for a mode switch. */
class UpdatePlayQueueEvent
