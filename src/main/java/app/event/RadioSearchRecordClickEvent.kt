package app.event

/** A radio search history entry was tapped; name is its keyword. */
class RadioSearchRecordClickEvent(val name: String)
