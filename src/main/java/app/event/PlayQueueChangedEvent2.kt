package app.event

/**
 * Posted instead of a player command or a queue change while a radio recording runs, so the
 * recording can be stopped first; action is the command held back.
 */
class PlayQueueChangedEvent2 @JvmOverloads constructor(val action: String? = null, val type: Int = 0)
