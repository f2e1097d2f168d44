package app.music.repository

/**
 * An artist of the library: its name, how many songs it holds, the cover of its first song, and
 * the name's pinyin once a name sort has made it.
 */
data class ArtistItem(
    val name: String,
    var count: Int = 0,
    val albumUri: String = "",
    var pinyin: String? = null
) {
    /** 1 marks an ad row that the tab lists insert (ObserverDispatcher); 0 is a real row. */
    var itemType: Int = 0
}
