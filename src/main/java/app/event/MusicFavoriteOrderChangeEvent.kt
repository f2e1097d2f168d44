package app.event

/** Posted when the order of the favourite songs changed. */
class MusicFavoriteOrderChangeEvent
