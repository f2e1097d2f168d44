/*
 * Keeps an in-memory cache of the Music rows read from MusicDao and derives album, artist and
 * folder groupings from it on demand. getMusics loads the list once, moves downloaded files into
 * MediaStore and builds the id index. The grouping getters build their maps lazily from the cached
 * list. insert, insertMultiple, removeMusic and resetMusicInfo change the list and clear those
 * maps so they are rebuilt on the next read. musicLock guards the list and id index, and each
 * grouping map has its own mutex; where both are held, musicLock is taken first.
 */
package app.music.repository

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.datastore.PlayConfig
import app.db.dao.MusicDao
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.IoUtils
import app.util.PinyinUtils
import app.media.StringResources
import app.event.MusicInsertedEvent
import app.event.MusicsInsertedEvent
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import com.music.player.mvvm.model.db.entity.Music
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

class MusicListRepository(val musicListDao: MusicDao) {

    /**
     * Kotlin's Mutex is not reentrant, so code that holds musicLock must not call a method that
     * takes it again, or it suspends forever.
     */
    val musicLock = Mutex()
    /** The jobs that name the lock mutex take musicLock. */
    val mutex: Mutex get() = musicLock
    /**
     * Where a grouping lock is taken together with musicLock, it is nested inside musicLock
     * (getAlbums, getArtists, getFolder, insert), keeping a single acquisition order.
     */
    private val folderLock = Mutex()
    private val artistLock = Mutex()
    private val albumLock = Mutex()

    /**
     * Master cache filled by scanMusics; every grouping map holds references to these same Music
     * objects, so edits to an entry show in every view.
     */
    private val musicList = ArrayList<Music>()
    /**
     * Index from id to the cached Music, rebuilt in getMusics only while it is empty, and kept up
     * to date by insert, removeMusic and updateMusic.
     */
    val musicIdMap = LinkedHashMap<Long, Music>()
    private val albumMap = LinkedHashMap<String, List<Music>>()
    private val artistMap = LinkedHashMap<String, List<Music>>()
    /**
     * Keyed by directory path; each list mixes song entries (music set) and subfolder entries
     * (music null, path set) built by getFolder.
     */
    private val folderMap = LinkedHashMap<String, MutableList<FolderItem>>()

    var rootPath = ""

    suspend fun moveAudioToStore() {
        // The flag is set only after at least one file moved, so a run where nothing moved repeats
        // on the next call.
        if (PlayConfig.getAudioMoved()) return
        DebugLog.logDebug("test_lock", "read moveAudio")
        var hasChanged = false
        musicList.forEach { music ->
            if (music.downloadPath.isNullOrEmpty()) return@forEach
            val title = music.name
            val mimeType = music.mimeType
            val album = music.album
            val artist = music.artist
            val sourceFile = File(music.downloadPath!!)
            // Inserts a MediaStore row under Music/POPlayer and copies the bytes into it; null
            // means the file was missing or the copy failed.
            val resolver: Uri? = if (!sourceFile.exists()) {
                DebugLog.logInfo("file not exist:${music.downloadPath}")
                null
            } else {
                try {
                    val contentResolver = AppContextHolder.getAppContext().contentResolver
                    val values = ContentValues().apply {
                        put(MediaStore.Audio.Media.ARTIST, artist)
                        put(MediaStore.Audio.Media.ALBUM, album)
                        put(MediaStore.Audio.Media.DISPLAY_NAME, title)
                        put(MediaStore.Audio.Media.MIME_TYPE, mimeType)
                        put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/POPlayer")
                        // MediaStore stores DATE_ADDED in seconds, hence the division of the
                        // millisecond clock.
                        put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                    }
                    val uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                    uri?.let {
                        try {
                            // copyFile reports a failed copy by returning -1, not by throwing.
                            if (IoUtils.copyFile(sourceFile, contentResolver.openOutputStream(it)) < 0) throw java.io.IOException("copy failed")
                        } catch (e: Exception) {
                            // Removes the row just inserted so a failed copy leaves no empty entry
                            // behind, then rethrows to the outer catch, which yields null.
                            contentResolver.delete(it, null, null)
                            throw e
                        }
                    }
                    uri
                } catch (e: Exception) {
                    DebugLog.logInfo(e.message)
                    null
                }
            }
            if (null != resolver) {
                hasChanged = true
                music.uri = resolver.toString()
                music.folderName = "POPlayer"
                // Builds <external storage root>/Music/POPlayer/<name>, matching the RELATIVE_PATH
                // used for the insert.
                music.path = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${Environment.DIRECTORY_MUSIC}${File.separator}POPlayer${File.separator}${music.name}"
                music.downloadPath = ""
            }
        }
        if (hasChanged) {
            // Writes the whole list in one call, including entries that were not moved.
            musicListDao.updateAll(musicList)
            PlayConfig.setAudioMoved(true)
            DebugLog.logDebug("moveAudio")
        }
    }

    /**
     * Entries with a null music are subfolders; their count field is set to the number of songs
     * anywhere beneath them. Example: a folder holding one song and subfolder A with two songs
     * sets A.count = 2 and returns 3.
     */
    private fun countMusicInFolder(folder: String): Int {
        var count = 0
        val children = folderMap[folder]
        if (!children.isNullOrEmpty()) {
            for (f in children) {
                if (f.music == null) {
                    f.count = countMusicInFolder(f.path)
                    count += f.count
                } else {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Serves from albumMap when getAlbums placed the name there; otherwise groups the entire list,
     * whatever its sourceType, into a temporary map that is not stored, and returns null when no
     * entry has that album.
     */
    suspend fun getAlbumMusic(albumName: String): List<Music>? {
        if (albumMap.isEmpty()) {
            getAlbums()
        }

        albumLock.withLock {
            if (albumMap.containsKey(albumName)) {
                return albumMap[albumName]
            }
        }

        DebugLog.logDebug("test_lock", "read getAlbumMusic")
        val tAlbumMap = LinkedHashMap<String, MutableList<Music>>()
        musicLock.withLock {
            musicList.forEach {
                val key = it.album
                if (!tAlbumMap.containsKey(key)) {
                    tAlbumMap[key] = ArrayList()
                }
                tAlbumMap[key]?.add(it)
            }
        }
        return tAlbumMap[albumName]
    }

    //专辑
    suspend fun getAlbums(): List<AlbumItem>? {
        if (albumMap.isEmpty()) {
            DebugLog.logDebug("test_lock", "read getAlbums")
            // Checked again under the lock so two callers that both saw an empty map do not fill
            // it twice.
            musicLock.withLock { if (albumMap.isNotEmpty()) return@withLock
                musicList.forEach {
                    // Only entries with sourceType 0 are grouped.
                    if (it.sourceType != 0) return@forEach

                    albumLock.withLock {
                        val key = it.album
                        if (!albumMap.containsKey(key)) {
                            albumMap[key] = ArrayList()
                        }
                        (albumMap[key] as MutableList<Music>).add(it)
                    }
                }
            }

        }

        val list = ArrayList<AlbumItem>()
        albumLock.withLock {
            albumMap.forEach {
                if (it.value.size > 0) {
                    // One item per album with its song count and the albumUri of its first song;
                    // for example, three songs in album X give AlbumItem(X, 3, first song's
                    // albumUri).
                    list.add(AlbumItem(it.key, it.value.size, it.value.first().albumUri))
                }
            }
        }

        return list
    }

    /**
     * Same lookup and fallback as getAlbumMusic, keyed by artist.
     */
    suspend fun getArtistMusic(artistName: String): List<Music>? {
        if (artistMap.isEmpty()) {
            getArtists()
        }

        artistLock.withLock {
            if (artistMap.containsKey(artistName)) {
                return artistMap[artistName]
            }
        }

        val tArtistMap = LinkedHashMap<String, MutableList<Music>>()
        DebugLog.logDebug("test_lock", "read getArtistMusic")
        musicLock.withLock {
            musicList.forEach {
                val key = it.artist
                if (!tArtistMap.containsKey(key)) {
                    tArtistMap[key] = ArrayList()
                }
                tArtistMap[key]?.add(it)
            }
        }
        return tArtistMap[artistName]
    }

    //歌手
    suspend fun getArtists(): List<ArtistItem>? {
        if (artistMap.isEmpty()) {
            DebugLog.logDebug("test_lock", "read getArtists")
            musicLock.withLock { if (artistMap.isNotEmpty()) return@withLock
                musicList.forEach {
                    if (it.sourceType != 0) return@forEach

                    artistLock.withLock {
                        val key = it.artist
                        if (!artistMap.containsKey(key)) {
                            artistMap[key] = ArrayList()
                        }
                        (artistMap[key] as MutableList<Music>).add(it)
                    }
                }
            }
        }

        val list = ArrayList<ArtistItem>()
        artistLock.withLock {
            artistMap.forEach {
                if (it.value.size > 0) {
                    // The artist item also takes its image from the first song's albumUri.
                    list.add(ArtistItem(it.key, it.value.size, it.value.first().albumUri))
                }
            }
        }

        return list
    }

    suspend fun getFolder(folder: String?): List<FolderItem> {
        if (folderMap.isEmpty()) {
            // rootPath is assigned here, so countMusicInFolder and the null-folder default depend
            // on getFolder having built the map first.
            rootPath = Environment.getExternalStorageDirectory().absolutePath
            DebugLog.logDebug("test_lock", "read getFolder")

            musicLock.withLock {
                musicList.forEach {
                    if (it.sourceType != 0) return@forEach

                    // First pass: each sourceType 0 song is filed under the directory that holds
                    // it.
                    val dirName = it.path.substringBeforeLast(File.separator)
                    folderLock.withLock {
                        if (!folderMap.containsKey(dirName)) {
                            folderMap[dirName] = ArrayList()
                        }
                        folderMap[dirName]?.add(FolderItem(it.name, music = it))
                    }
                }
            }

            folderLock.withLock {
                val tempMap = LinkedHashMap<String, MutableList<FolderItem>>()
                // Works from a snapshot because addFolderIfNotExists adds keys to folderMap, which
                // cannot be changed while it is being iterated.
                tempMap.putAll(folderMap)

                // Registers the folder node and links it into its parent folder once
                fun addFolderIfNotExists(path: String, name: String) {
                    if (!folderMap.containsKey(path)) {
                        folderMap[path] = ArrayList()
                    }
                    val parentPath = path.substringBeforeLast(File.separator)
                    if (path.isNotEmpty()) {
                        // The none check keeps a subfolder from being listed twice in its parent
                        // when several song directories share it.
                        folderMap.getOrPut(parentPath) { ArrayList() }.takeIf { folders ->
                            folders.none { it.path == path && it.music == null }
                        }?.add(FolderItem(name, path = path))
                    }
                }

                // Walks every ancestor below rootPath. Example: with rootPath /sdcard and
                // directory /sdcard/Music/Pop, it registers /sdcard/Music under /sdcard and
                // /sdcard/Music/Pop under /sdcard/Music.
                tempMap.forEach { (name, folders) ->
                    val dirs = name.substringAfter(rootPath).split(File.separator)
                    val path = StringBuilder(rootPath)
                    dirs.forEach {
                        if (it.isNotEmpty()) {
                            path.append(File.separator).append(it)
                            addFolderIfNotExists(path.toString(), it)
                        }
                    }
                }

                tempMap.clear()

                // The returned total is dropped; the call is made for its side effect of filling
                // each subfolder's count.
                countMusicInFolder(rootPath)
            }
        }

        var root = folder
        // A null or empty folder means the storage root.
        if (root.isNullOrEmpty()) root = rootPath
        val list = arrayListOf<FolderItem>()
        folderLock.withLock {
            folderMap.forEach {
                if (it.key == root) list.addAll(it.value)
            }
        }

        return list
    }

    /**
     * Returns every sourceType 0 song at any depth below folder. The trailing separator is added
     * to the prefix so /a/b does not match /a/bc/x.mp3; a null or empty folder gives an empty
     * list.
     */
    suspend fun getFolderMusic(folder: String?): List<Music> {
        if (folder.isNullOrEmpty()) {
            return emptyList()
        }
        DebugLog.logDebug("test_lock", "read getFolderMusic")
        val musicList = arrayListOf<Music>()
        musicLock.withLock {
            this.musicList.forEach {
                if (it.sourceType == 0 && it.path.startsWith(folder.removeSuffix(File.separator) + File.separator)) {
                    musicList.add(it)
                }
            }
        }

        return musicList
    }

    private suspend fun scanMusics() {
        // Appends, so it relies on getMusics calling it only while the list is empty.
        musicList.addAll(musicListDao.getAll())
    }

    private suspend fun scanArtists() {
        // Runs inside getMusics while musicLock is already held, and moveAudioToStore takes no
        // lock of its own.
        moveAudioToStore()
    }

    fun getMusicById(id: Long?): Music? {
        return if (id != null && musicIdMap.containsKey(id)) {
            musicIdMap[id]
        } else {
            null
        }
    }

    fun getMusicCount(): Int {
        return musicList.size
    }

    suspend fun getMusics(): List<Music> {
        if (musicList.isEmpty()) {
            coroutineScope {
                // Both scans run under musicLock and strictly in order: join and await make
                // moveAudioToStore start only after the DAO rows are in the list.
                musicLock.withLock { if (musicList.isNotEmpty()) return@withLock
                    val musicsDeferred = async { scanMusics() }
                    musicsDeferred.join()

                    val artistsDeferred = async { scanArtists() }
                    artistsDeferred.await()
                }
            }
        }
        // The id index is built once; later changes keep it current themselves.
        if (musicIdMap.isNotEmpty()) return musicList

        musicLock.withLock {
            musicIdMap.clear()
            musicList.forEach {
                musicIdMap[it.id] = it
            }
        }

        return musicList
    }

    suspend fun insert(music: Music) {
        musicLock.withLock {
            // A match on either id or videoId counts as already present; in that case only the uri
            // is copied onto the cached entry.
            val item = musicList.firstOrNull { it.id == music.id || it.videoId == music.videoId }
            if (null != item) {
                item.uri = music.uri
                musicIdMap[item.id] = item
            } else {
                musicListDao.insert(music)
                // Reads the row back to learn its generated id and writes that id into the
                // caller's object. If no row is found, the non-local return leaves the lock and
                // skips the event.
                val newItem = musicListDao.findByVideoId(music.videoId) ?: return
                music.id = newItem.id

                musicIdMap[newItem.id] = newItem
                musicList.add(newItem)

                // These resets run while musicLock is held, which is safe because they take only
                // the grouping locks.
                resetAlbum()
                resetArtist()
                resetFolder()
            }
            EventBus.getDefault().post(MusicInsertedEvent(music))
        }
    }

    /**
     * Per item it follows insert's matching rules but copies no uri onto existing entries. Every
     * found or newly read entry is reported in one event, and the groupings are cleared even when
     * nothing new was added. An item repeated in the input matches the entry added for its first
     * copy, so it is reported twice.
     */
    suspend fun insertMultiple(musics: List<Music>) {
        musicLock.withLock {
            val insertedMusics = ArrayList<Music>()
            musics.forEach { music ->
                val existingMusic = musicList.firstOrNull { it.id == music.id || it.videoId == music.videoId }
                if (null == existingMusic) {
                    musicListDao.insert(music)
                    val newMusic = musicListDao.findByVideoId(music.videoId)
                    if (null != newMusic) {
                        music.id = newMusic.id
                        musicIdMap[newMusic.id] = newMusic
                        musicList.add(newMusic)
                        insertedMusics.add(newMusic)
                    }
                } else {
                    musicIdMap[existingMusic.id] = existingMusic
                    insertedMusics.add(existingMusic)
                }
            }
            resetAlbum()
            resetArtist()
            resetFolder()
            EventBus.getDefault().post(MusicsInsertedEvent(insertedMusics))
        }
    }

    /**
     * Fills missing album pinyin on the cached objects only; nothing is written to the DAO here.
     */
    suspend fun makeAlbumPinyin() {
        DebugLog.logDebug("test_lock", "read makeAlbumPinyin")
        musicLock.withLock {
            musicList.forEach {
                // Skips entries that already have pinyin and fills in the rest.
                if (it.albumPinyin.isNullOrEmpty()) {
                    it.albumPinyin = PinyinUtils.toPinyin(it.album)
                } else {
                    // Inside forEach this acts like continue, not a break.
                    return@forEach
                }
            }
        }
    }

    suspend fun makeArtistPinyin() {
        DebugLog.logDebug("test_lock", "read makeArtistPinyin")
        musicLock.withLock {
            musicList.forEach {
                // Skips entries that already have pinyin and fills in the rest.
                if (it.artistPinyin.isNullOrEmpty()) {
                    it.artistPinyin = PinyinUtils.toPinyin(it.artist)
                } else {
                    return@forEach
                }
            }
        }
    }

    suspend fun makeNamePinyin() {
        DebugLog.logDebug("test_lock", "read makeNamePinyin")
        musicLock.withLock {
            musicList.forEach {
                // Skips entries that already have pinyin and fills in the rest.
                if (it.namePinyin.isNullOrEmpty()) {
                    it.namePinyin = PinyinUtils.toPinyin(it.name)
                } else {
                    return@forEach
                }
            }
        }
    }

    /**
     * The DAO delete and id index removal run even when no cached entry had that id.
     */
    suspend fun removeMusic(musicId: Long) {
        DebugLog.logDebug("test_lock", "removeMusic")
        musicLock.withLock {
            for (music in musicList) {
                if (music.id == musicId) {
                    musicList.remove(music)
                    break
                }
            }
            musicListDao.deleteById(musicId)
            musicIdMap.remove(musicId)
        }
        // The resets run after musicLock is released, so they do not nest.
        resetAlbum()
        resetArtist()
        resetFolder()
    }

    suspend fun resetAlbum() {
        DebugLog.logDebug("test_lock", "resetAlbum")
        albumLock.withLock {
            albumMap.clear()
        }
    }

    suspend fun resetArtist() {
        DebugLog.logDebug("test_lock", "resetArtist")
        artistLock.withLock {
            artistMap.clear()
        }
    }

    suspend fun resetFolder() {
        DebugLog.logDebug("test_lock", "resetFolder")
        folderLock.withLock {
            folderMap.clear()
        }
    }

    /**
     * Emptying the list makes the next getMusics reload from the DAO and rebuild the id index.
     */
    suspend fun resetMusicInfo() {
        DebugLog.logDebug("test_lock", "resetMusicInfo")
        musicLock.withLock {
            musicIdMap.clear()
            musicList.clear()
        }

        resetAlbum()
        resetArtist()
        resetFolder()
    }

    /**
     * Copies fields from the given object onto the cached instance and saves that instance;
     * nothing happens when the id is not cached. The grouping maps are not cleared here, so they
     * keep their earlier grouping until a reset call.
     */
    suspend fun updateMusic(it: Music) {
        DebugLog.logDebug("test_lock", "updateMusic")
        musicLock.withLock {
            val item = musicList.firstOrNull { music -> music.id == it.id } ?: return

            item.name = it.name
            item.artist = it.artist
            // A blank artist or album is replaced with the localized unknown label before saving.
            if (item.artist.isNullOrEmpty()) item.artist = StringResources.getString3(R.string.str_unknown_artist)
            item.album = it.album
            if (item.album.isNullOrEmpty()) item.album = StringResources.getString3(R.string.str_unknown_album)
            item.lyricPath = it.lyricPath
            item.path = it.path
            item.uri = it.uri
            item.sourceType = it.sourceType

            musicIdMap[it.id] = item
            musicListDao.update(item)
        }
    }
}
