/*
 * Turns a Uri handed to the main activity into a file path, then either opens a track already in
 * the music repository or imports the file from MediaStore and opens it. File URIs give their path
 * directly. The downloads, external-storage and media document providers are resolved through
 * their document ids, and any other case falls back to querying the Uri itself. An existing track
 * matches by decoded Uri string or by path. Otherwise the audio table is queried by DATA for that
 * path, rows are filtered and mapped to Music, and the first is inserted. Both outcomes post a
 * PlayingActivity launch to mainHandler after one second.
 */
package app.base

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import app.music.repository.RepositoryProvider
import app.prefs.AndroidVersion
import app.util.ActivityNavigator
import app.media.AppContextHolder
import app.util.LogUtils
import app.media.MediaStoreHelper
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.MainActivity
import com.music.player.ui.activity.PlayingActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import java.io.File
import java.net.URLDecoder
import kotlin.math.max

/**
 * A null uri returns at once with no lookup and no navigation.
 */
suspend fun readSingleFile(activity: MainActivity, uri: Uri?) {
    uri ?: return

    val uriStr = uri.toString()
    // The decoded string is what gets compared with stored Music.uri values, for example "%20"
    // becomes a space. A decoding failure is logged and gives null.
    val uriStr_path = try {
        URLDecoder.decode(uriStr, "UTF-8")
    } catch (e: Exception) {
        LogUtils.logDebug(e, "urlDecode")
        null
    }

    LogUtils.logInfo("uriStr_path", uriStr_path)

    val musicRepo = RepositoryProvider.getMusicListRepository()
    // The list is read before any resolution and is used only to detect a track that is already
    // known.
    val oldPlaylist: List<Music> = musicRepo.getMusics()

    var path: String? = null

    if (uri.scheme == "file") {
        path = uri.path
    } else {
        if (uri.authority == "com.android.providers.downloads.documents") {

            val docId = DocumentsContract.getDocumentId(uri)

            // Only all-digit download ids are mapped onto a public_downloads row. Any other id
            // leaves path null for the generic fallback below.
            if (TextUtils.isDigitsOnly(docId)) {

                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLong()
                )
                path = MediaStoreHelper.INSTANCE.queryDataPath(contentUri, null, null)
            }
        } else if (uri.authority == "com.android.externalstorage.documents") {
            val docId = DocumentsContract.getDocumentId(uri)
            // Ids have the form "volume:relative path". For example, "primary:Music/a.mp3" becomes
            // the external storage directory plus "/Music/a.mp3". Other volumes leave path null.
            val split = docId.split(":".toRegex()).toTypedArray()
            if (split[0].equals("primary", ignoreCase = true)) {
                path = Environment.getExternalStorageDirectory().absolutePath + "/" + split[1]
            }
        } else if (uri.authority == "com.android.providers.media.documents") {

            val docId = DocumentsContract.getDocumentId(uri)
            // For example, "audio:42" queries the audio table with _id=42. Any type other than
            // audio or video is looked up in the images table.
            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val type = split[0]

            val contentUri = when (type) {
                "audio" -> {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                "video" -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                else -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
            }

            val selection = "_id=?"
            val selectionArgs = arrayOf(split[1])

            path = MediaStoreHelper.INSTANCE.queryDataPath(contentUri, selection, selectionArgs)
        }

        // Fall back to resolving the uri itself, then to its raw file path
        if (path == null) {

            path = MediaStoreHelper.INSTANCE.queryDataPath(uri, null, null)

            if (path.isNullOrEmpty()) {
                // Because a scheme that is exactly "file" took the first branch, these comparisons
                // can only match a scheme such as "FILE" that differs in case. From Q on, the path
                // is made absolute through File.
                if (AndroidVersion.isQOrLater() && "file".equals(
                        uri.getScheme(),
                        ignoreCase = true
                    )
                ) {
                    path = File(uri.path).absolutePath
                } else if ("file".equals(uri.getScheme(), ignoreCase = true)) {
                    path = uri.path
                }
            }
        }
    }

    // An unresolved path becomes empty, and the isNotEmpty check keeps it from matching tracks
    // whose stored path is also empty.
    val finalPath = path ?: ""
    val oldMusic = oldPlaylist.firstOrNull { it.uri == uriStr_path || (finalPath.isNotEmpty() && it.path == finalPath) }
    if (oldMusic != null) {
        // The activity may finish during the one-second delay, so the runnable checks its state
        // before launching.
        activity.mainHandler.postDelayed(object : Runnable {
            override fun run() {
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                ActivityNavigator.launchActivity(activity, PlayingActivity::class.java, false, "MUSIC_ID", oldMusic.id)
            }
        }, 1000)
        return
    }

    // With this single path, chunkCount is 0 and the loop runs once over indices 0 to 1. For
    // example, 120 paths would give the chunks 0–50, 50–100 and 100–120.
    val path_list = arrayListOf(finalPath)

    // Rows come back with the oldest modification first, so firstOrNull below picks the earliest
    // modified match.
    val sort = MediaStore.Audio.Media.DATE_MODIFIED + " ASC"

    val musicStore = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    val projection = arrayListOf(
        MediaStore.Audio.Media._ID,  // 0
        MediaStore.Audio.Media.TITLE,  // 1
        MediaStore.Audio.Media.ARTIST,  // 2
        MediaStore.Audio.Media.DATA,  // 3
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.MIME_TYPE,  // 7
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_MODIFIED,
        MediaStore.Audio.Media.DISPLAY_NAME
    ).apply {
        if (AndroidVersion.isQOrLater()) {
            add(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)  // 11
        }
    }

    val glidePath = Uri.parse("content://media/external/audio/albumart")

    val file_list = hashSetOf<String>()
    path_list.forEach {
        file_list.add(it)
    }

    val intermediateResults = ArrayList<Music>()
    val chunkSize = 50

    val idListSize = path_list.size
    val chunkCount = idListSize / chunkSize

    for (chunkIndex in 0..chunkCount) {
        val start = chunkIndex * chunkSize
        val end = minOf(start + chunkSize, idListSize)

        val sublist = path_list.subList(start, end)

        val n = sublist.size
        // For n = 3 this builds "_data IN (?,?,?)", with one placeholder per path in the chunk.
        val selection = "${MediaStore.Audio.Media.DATA} IN (" + "?" + ",?".repeat(max(n - 1, 0)) + ")"

        try {
            val cursor: Cursor? = AppContextHolder.getAppContext().contentResolver.query(
                musicStore, projection.toTypedArray(), selection, sublist.toTypedArray(), sort
            )

            // Set a filter to only receive audio files
            cursor?.use { cursor ->

                val pathColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val folderColumn =
                    if (AndroidVersion.isQOrLater()) cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME) else -1

                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                val artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                val mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)

                while (cursor.moveToNext()) {

                    val mimeType = cursor.getString(mimeColumn)
                    if (mimeType.startsWith("audio") || mimeType.endsWith("ogg")) {

                        val path = cursor.getString(pathColumn)
                        if (path.isEmpty()) continue

                        val size = cursor.getLong(sizeColumn)
                        var duration = cursor.getInt(durationColumn)
                        // Rows with zero size or zero duration are skipped.
                        if (size == 0L || duration == 0) continue

                        // BUCKET_DISPLAY_NAME is added last, so when present its index is above 0.
                        // Before Q the index is -1 and the folder comes from the path:
                        // "/storage/emulated/0/Music/a.mp3" gives "/storage/emulated/0/Music".
                        val folder = if (folderColumn > 0) cursor.getString(folderColumn) else null
                        var folderName = if (folder.isNullOrEmpty()) {
                            path.substringBeforeLast(File.separator)
                        } else {
                            folder
                        }

                        // The title is taken from DISPLAY_NAME, not from the TITLE column.
                        val title = cursor.getString(nameColumn)

                        // Empty album and artist values are replaced by the localized
                        // unknown-album and unknown-artist strings.
                        val album = cursor.getString(albumColumn).ifEmpty { AppContextHolder.getAppContext().resources.getString(R.string.str_unknown_album) }
                        val artist = cursor.getString(artistColumn).ifEmpty { AppContextHolder.getAppContext().resources.getString(R.string.str_unknown_artist) }
                        val id = cursor.getLong(idColumn)
                        val uri: Uri = ContentUris.withAppendedId(musicStore, id)
                        // The album art Uri is the album id appended to the albumart base, and the
                        // track Uri is the row id appended to the audio table Uri.
                        val albumArtUri: Uri = ContentUris.withAppendedId(glidePath, cursor.getLong(albumIdColumn))

                        val dateModified = cursor.getLong(dateColumn)

                        val uriString = uri.toString()
                        val albumArt = albumArtUri.toString()
                        val idString = id.toString()

                        val index = Music(
                            uriString,
                            path,
                            folderName,
                            title,
                            album,
                            albumArt,
                            artist,
                            mimeType,
                            duration,
                            dateModified,
                            idString
                        )
                        LogUtils.logInfo(index)

                        intermediateResults.add(index)
                    }
                }

            }
        } catch (e: Exception) {
            // A failing query is logged and swallowed, so that chunk adds nothing and processing
            // continues.
            LogUtils.logDebug(e.message)
        }
    }

    // When no row passed the filters, the function returns without inserting or navigating.
    val music = intermediateResults.firstOrNull() ?: return

    // Music.id here is the MediaStore row id as a string, and it is passed as MUSIC_ID to
    // PlayingActivity.
    musicRepo.insert(music)

    activity.mainHandler.postDelayed(object : Runnable {
        override fun run() {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            ActivityNavigator.launchActivity(activity, PlayingActivity::class.java, false, "MUSIC_ID", music.id)
        }
    }, 1000)
}
