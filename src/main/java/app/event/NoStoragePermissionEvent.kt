package app.event

/** Posted when the storage permission was refused, so the library cannot be read. */
class NoStoragePermissionEvent
