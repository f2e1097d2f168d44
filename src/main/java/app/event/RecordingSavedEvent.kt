package app.event

/** Posted by the trim screen when a trimmed recording has been saved. */
class RecordingSavedEvent
