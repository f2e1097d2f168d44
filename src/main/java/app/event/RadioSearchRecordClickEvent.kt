package app.event

import app.prefs.NameHolder

/**
 * A radio search history entry was tapped; name is its keyword. It is the NameHolder that
 * SearchActivity.onMusicSearchRecordEvent takes: the activity puts the keyword into its search
 * box and posts it as a MusicSearchEvent for its tabs.
 */
typealias RadioSearchRecordClickEvent = NameHolder
