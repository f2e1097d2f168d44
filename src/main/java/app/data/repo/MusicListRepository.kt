/*
 * Keeps an in-memory copy of the music table read through the DAO and derives grouped views from
 * it. getMusics loads the list and the id map; getAlbums, getArtists and getFolderItems then build
 * album, artist and folder maps the first time they find them empty, using only entries whose
 * sourceType is 0. insert, removeMusic, updateMusic and clear change the list and empty those
 * maps, so the next getter rebuilds them. Writes update both the cached Music objects and the DAO.
 * moveAudio runs alongside the first load and is skipped once PlayConfig.audioMoved is set.
 */
package app.data.repo

import android.os.Environment
import com.music.player.R
import com.music.player.db.Music
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.datastore.PlayConfig
import app.prefs.SetAudioMovedCoroutine
import app.prefs.MusicNewAddEvent
import app.util.LogUtils
import app.media.MediaStoreHelper
import app.util.PinyinUtils
import app.media.StringResources
import org.greenrobot.eventbus.EventBus

class MusicListRepository(private val musicListDao: FavoriteDao) {

    var musics: MutableList<Music> = mutableListOf()
    /**
     * Filled from musics only while empty; insert and updateMusic also write single entries.
     */
    var musicsById: MutableMap<Long, Music> = mutableMapOf()
    /**
     * Values hold the same Music objects as musics, so edits to a track show through every
     * grouping.
     */
    var albumMusics: MutableMap<String, MutableList<Music>> = mutableMapOf()
    var artistMusics: MutableMap<String, MutableList<Music>> = mutableMapOf()
    /**
     * Keyed by absolute directory path; a value mixes file entries (music set, path null) and
     * subfolder entries (music null, path set).
     */
    var folderItems: MutableMap<String, MutableList<FolderItem>> = mutableMapOf()
    var rootPath: String = ""


    // 计算目录下的数量
    fun countFolderItems(path: String): Int {
        // Recursive count of files below path, storing each subfolder's total in its itemCount.
        // Example: root holds file x and folder A, and A holds y and z, so A.itemCount is 2 and
        // root returns 3.
        val items = folderItems[path]
        if (items.isNullOrEmpty()) {
            return 0
        }
        var count = 0
        for (item in items) {
            if (item.music == null) {
                item.itemCount = countFolderItems(item.path)
                count += item.itemCount
            } else {
                count++
            }
        }
        return count
    }

    // 获取专辑中的音乐列表
    fun getAlbumMusics(key: String?): List<Music>? {
        if (albumMusics.isEmpty()) {
            getAlbums()
        }
        // A key missing from the built map, such as an album whose tracks all have a non-zero
        // sourceType, falls back to grouping the whole list, so those tracks are still returned.
        if (albumMusics.containsKey(key)) {
            return albumMusics[key]
        }
        val map = musics.groupBy {
            it.album
        }
        return map[key]
    }

    // 获取专辑列表
    fun getAlbums(): List<AlbumItem> {
        if (albumMusics.isEmpty()) {
            for (m in this.musics) {
                if (m.sourceType != 0) {
                    continue
                }
                albumMusics.getOrPut(m.album) {
                    mutableListOf()
                }.add(m)
            }
        }
        val albumItems = mutableListOf<AlbumItem>()
        for (node in this.albumMusics) {
            if (node.value.isNotEmpty()) {
                val albumItem =
                    AlbumItem(node.key, node.value.size, node.value.first().albumUri, "", 0)
                albumItems += albumItem
            }
        }
        return albumItems
    }

    // 获取歌手中的音乐列表
    fun getArtistMusics(key: String?): List<Music>? {
        if (artistMusics.isEmpty()) {
            getArtists()
        }
        if (artistMusics.containsKey(key)) {
            return artistMusics[key]
        }
        val map = musics.groupBy {
            it.artist
        }
        return map[key]
    }

    // 获取歌手列表
    fun getArtists(): List<ArtistItem> {
        if (artistMusics.isEmpty()) {
            for (m in this.musics) {
                if (m.sourceType != 0) {
                    continue
                }
                artistMusics.getOrPut(m.artist) {
                    mutableListOf()
                }.add(m)
            }
        }
        val list = mutableListOf<ArtistItem>()
        for (node in artistMusics) {
            if (node.value.isNotEmpty()) {
                val albumItem =
                    ArtistItem(node.key, node.value.size, node.value.first().albumUri, "", 0)
                list += albumItem
            }
        }
        return list
    }

    // 获取文件夹内的音乐列表
    fun getFolderItems(key: String?): List<FolderItem> {
        if (folderItems.isEmpty()) {
            // 统计（构建文件夹层级）
            val root = Environment.getExternalStorageDirectory()
            rootPath = root.absolutePath
            // 建立子集关系
            for (m in this.musics) {
                if (m.sourceType != 0) {
                    continue
                }
                // Parent directory of the file, e.g. /storage/emulated/0/Music/a.mp3 gives
                // /storage/emulated/0/Music.
                val p = m.path.substringBeforeLast(File.separator)
                folderItems.getOrPut(p) {
                    mutableListOf()
                }.add(FolderItem(m.name, 0, m, null, "", 0))
            }
            // 构建文件夹层级
            val items = mutableMapOf<String, MutableList<FolderItem>>()
            // Iterates a copy because the loop below adds new keys to folderItems.
            items.putAll(folderItems)
            for (node in items) {
                // Walks each directory prefix. With rootPath /sdcard and key /sdcard/Music/Pop,
                // the split gives "", Music and Pop; the empty part is skipped, so /sdcard/Music
                // and then /sdcard/Music/Pop are registered, each as a folder node under its
                // parent.
                val path = node.key.substringAfter(rootPath)
                val list = path.split(*arrayOf(File.separator), false, 0)
                val builder = StringBuilder(rootPath)
                for (name in list) {
                    if (name.isEmpty()) {
                        continue
                    }
                    builder.append(File.separator)
                    builder.append(name)
                    val p = builder.toString()
                    if (!folderItems.containsKey(p)) {
                        folderItems[p] = mutableListOf()
                    }
                    // 建立子集,添加文件夹节点
                    val last = p.substringBeforeLast(File.separator)
                    if (p.isEmpty()) {
                        continue
                    }
                    val subItems = folderItems[last] ?: mutableListOf<FolderItem>().apply {
                        folderItems[last] = this
                    }
                    // Adds a folder node only once, even when several files share that subfolder.
                    val findItem = subItems.find { it.path == p && it.music == null }
                    if (findItem == null) {
                        subItems += FolderItem(name, 0, null, p, "", 0)
                    }
                }
            }
            items.clear()
            // 计算数量
            countFolderItems(rootPath)
        }
        // 获取文件列表
        val path = if (key.isNullOrEmpty()) {
            this.rootPath
        } else {
            key
        }
        val result = mutableListOf<FolderItem>()
        for (item in folderItems) {
            if (item.key == path) {
                result.addAll(item.value)
            }
        }
        return result
    }

    // 根据id获得音乐
    fun getMusic(id: Long?): Music? {
        return if (id == null) {
            null
        } else {
            musicsById[id]
        }
    }

    // 数量
    fun getMusicCount(): Int {
        return musics.size
    }

    // 获取音乐列表
    suspend fun getMusics(count: Int = -1): MutableList<Music> {
        // Loads only on the first call. runBlocking holds the calling thread until both the query
        // and moveAudio have finished.
        if (musics.isEmpty()) {
            runBlocking {
                // 查询
                val list1 = launch {
                    if (musics.isEmpty()) {
                        musics = musicListDao.getAll()
                    }
                }
                // 文件移动到私有目录
                val list2 = launch {
                    moveAudio()
                }
                list1.join()
                list2.join()
            }
            
        }
        if (musicsById.isEmpty()) {
            for (music in musics) {
                musicsById[music.id] = music
            }
        }
        // Any count other than -1 caps the result at the first 100 entries, e.g. 250 songs give
        // 100. The subList is a view backed by musics.
        if (count != -1) {
            val min = min(musics.size, 100)
            return musics.subList(0, min)
        }
        return musics
    }

    // 保存
    suspend fun insert(music: Music) {
        // A match on id or videoId counts as a duplicate. The id map is still updated, but nothing
        // is written to the DAO.
        val m: Music? = musics.find {
            it.id == music.id || it.videoId == music.videoId
        }
        musicsById[music.id] = music
        if (m != null) {
            return
        }
        musicListDao.insert(music)
        // 同步更新id
        val item = musicListDao.findByVideoId(music.videoId)
        if (item != null) {
            music.id = item.id
            musicsById[item.id] = music
        } else {
            return
        }

        // 更新全局变量
        musics += music
        // 清理数据
        albumMusics.clear()
        artistMusics.clear()
        folderItems.clear()

        // 发送通知
        EventBus.getDefault().post(MusicNewAddEvent())
    }

    // 删除
    suspend fun removeMusic(id: Long) {
        musics.find {
            it.id == id
        }?.also {
            musics.remove(it)
        }
        // The database row is deleted even when the id was not in the cached list.
        musicListDao.deleteById(id)

        musicsById.remove(id)
        albumMusics.clear()
        artistMusics.clear()
        folderItems.clear()
    }

    // 清除
    fun clear() {
        // After this, the next getMusics call reloads everything from the DAO.
        musicsById.clear()
        musics.clear()
        albumMusics.clear()
        artistMusics.clear()
        folderItems.clear()
    }

    // 修改
    suspend fun updateMusic(music: Music) {
        // Only cached entries can be edited. An unknown id returns early with no database write.
        val item = musics.find {
            it.id == music.id
        } ?: return

        // 修改音乐属性
        item.name = music.name
        item.artist = music.artist
        if (item.artist.isNullOrEmpty()) {
            // A blank artist or album is stored as the localized unknown placeholder.
            item.artist = StringResources.getString3(R.string.str_unknown_artist)
        }
        item.album = music.album
        if (item.album.isNullOrEmpty()) {
            item.album = StringResources.getString3(R.string.str_unknown_album)
        }

        item.lyricPath = music.lyricPath
        // The map stores the cached entry edited above.
        musicsById[music.id] = item
        albumMusics.clear()
        artistMusics.clear()
        folderItems.clear()

        // 数据库
        musicListDao.update(item)
    }

    // 修改专辑的key
    fun updateAlbumKeys() {
        for (music in this.musics) {
            if (!music.extraInfo.isNullOrEmpty()) {
                // Entries that already have a key are skipped.
                continue
            }
            // Changes only the in-memory entries; nothing here writes them to the DAO.
            music.extraInfo = PinyinUtils.toPinyin(music.album)
        }
    }

    // 修改艺术家首字母
    fun updateArtistKeys() {
        for (music in this.musics) {
            if (!music.tagText.isNullOrEmpty()) {
                continue
            }
            music.tagText = PinyinUtils.toPinyin(music.artist)
        }
    }

    // 修改名称首字母
    fun updateTitleKeys() {
        for (music in this.musics) {
            if (!music.remark.isNullOrEmpty()) {
                continue
            }
            music.remark = PinyinUtils.toPinyin(music.name)
        }
    }

    // 移动文件
    suspend fun moveAudio() {
        // Once the flag is set, later loads skip the migration completely.
        if (PlayConfig.audioMoved) {
            return
        }

        var isSave = false
        for (music in musics) {
            // Only entries with a non-empty downloadPath are copied into the media store.
            val path: String = music.downloadPath ?: continue
            if (path.isEmpty()) {
                continue
            }

            val audioUri1 = MediaStoreHelper.insertMusicFile(
                path,
                music.name,
                music.mimeType,
                music.album,
                music.artist
            )

            // A failed insert leaves the entry as it was. If no entry succeeds, the flag stays
            // unset and the next load tries again.
            if (audioUri1 != null) {
                music.uri = audioUri1.toString()
                music.folderName = "POPlayer"
                // The path is rebuilt as external storage root, Music directory, POPlayer, then
                // the track name.
                music.path =
                    "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${Environment.DIRECTORY_MUSIC}${File.separator}POPlayer${File.separator}${music.name}"
                music.downloadPath = ""
                isSave = true

            }

        }
        // Saves the full list and sets the flag only when at least one file was moved.
        if (isSave) {
            musicListDao.updateAll(musics)

            PlayConfig.audioMoved = true

            GlobalScope.launch(block = SetAudioMovedCoroutine())

            LogUtils.logInfo("moveAudio")
        }
    }
}
