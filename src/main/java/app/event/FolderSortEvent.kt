package app.event

/** Posted by MainActivity when the folder tab sort dialog is asked for; type is the tab. */
class FolderSortEvent(val type: Int)
