package app.event

/**
 * Posted by the search screens when the keyword changes. type is the SearchActivity tab it was
 * typed in (0 online, 1 local); LocalSearchActivity posts without one (-1, local).
 */
class MusicSearchEvent @JvmOverloads constructor(val keyword: String?, val type: Int = -1) {
    constructor(type: Int, keyword: String?) : this(keyword, type)

    /** Every search but the online tab's is a local one. */
    val isLocal: Boolean get() = type != 0
    val text: String? get() = keyword
}
