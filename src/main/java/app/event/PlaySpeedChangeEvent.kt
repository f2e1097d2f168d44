package app.event

/** Posted by AudioPlayerService after TO_CHANGE_SPEED. */
class PlaySpeedChangeEvent(val speed: Float)
