package app.viewmodel

/**
 * Base of the library view models: their screens also call the play-queue, playlist and delete
 * members of NormalViewModel on them (musicToPlayNext, musicToPlayQueue, deleteMusicById ...).
 */
open class BaseViewModel2 : NormalViewModel()
