package app.event

/** Posted by AudioPlayerService once its equalizer, bass boost and reverb are attached. */
class EqualizerInitEvent(val initialized: Boolean)
