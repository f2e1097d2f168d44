package app.music.repository

import com.music.player.mvvm.model.db.entity.Music

/**
 * One row of the folder tree: a song (music set) or a subfolder (music null, path set, count of
 * the songs below it); sortName is the name's pinyin once a name sort has made it.
 */
data class FolderItem(
    val name: String,
    var count: Int = 0,
    val music: Music? = null,
    val path: String = "",
    var sortName: String = ""
) {
    /** 1 marks an ad row that the tab lists insert (ObserverDispatcher); 0 is a real row. */
    var itemType: Int = 0
}
