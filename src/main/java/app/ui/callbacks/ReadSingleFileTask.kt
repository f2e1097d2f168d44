package app.ui.callbacks

import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.browser.trusted.c_2
import app.media.DebugLog
import app.media.MediaStoreHelper
import app.media.MusicStoreHelper
import app.media.SdkUtils
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.MainActivity
import java.io.File
import java.net.URLDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.withLock

internal class ReadSingleFileTask(
    private val uri: Uri?,
    private val activity: MainActivity
) {

    /**
     * Looks up the music for [uri] in the stored list, or adds it by its path,
     * and posts it to the activity.
     */
    suspend fun readSingleFile() {
        // A null uri means there is nothing to look up, so nothing is posted.
        val uri = uri ?: return

        // If decoding fails, str_path stays null and only the resolved path can still match a
        // stored track.
        val str_path = try {
            val decode = URLDecoder.decode(uri.toString(), "UTF-8")
            decode
        } catch (e: Exception) {
            DebugLog.logInfo(e, "urlDecode")
            null
        }
        DebugLog.logDebug("uriStr_path", str_path)

        // Get a reference to the repository and other dependencies
        val musicListRepository = RepositoryProvider.getMusicListRepository()
        val musics = musicListRepository.getMusics()
        // An unresolved path becomes "", and the isNotEmpty check below then keeps path matching
        // switched off.
        val path = resolveUriPath(uri) ?: ""

        val music = Ref.ObjectRef<Music>()

        // Acquire the music list lock and search for a matching track
        musicListRepository.musicLock.withLock {
            // The scan runs while musicLock is held. The first track whose uri or path matches
            // wins.
            for (musicItem in musics) {
                if (musicItem.uri == str_path || (path.isNotEmpty() && musicItem.path == path)) {
                    music.element = musicItem
                    break
                }
            }
        }

        if (music.element != null) {
            // A stored track matches: hand it to the activity after 1s
            activity.handler.postDelayed(c_2(activity, music), 1000L)
        } else {
            // Fallback: If no track is found in the list, query by file path
            val track = MusicStoreHelper.queryTrackByPath(path)
            // If nothing matches and the path query finds no track, nothing is inserted or posted.
            if (track != null) {
                // A track was found from the path, insert it into the repository
                musicListRepository.insert(track)
                // Hand it to the activity after 1s
                activity.handler.postDelayed(c_2(activity, track), 1000L)
            }
        }
    }

    /**
     * Resolves a file system path for [uri] from its scheme, its document provider
     * or the media store; returns null if none is found.
     */
    private fun resolveUriPath(uri: Uri): String? {
        var path: String? = null

        if ("file" == uri.scheme) {
            // 1. Direct file scheme
            return uri.path
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            // 2. Downloads document provider logic
            val documentID = DocumentsContract.getDocumentId(uri)
            // Only numeric download IDs are mapped onto public_downloads. Any other ID falls
            // through to the general lookup below.
            if (TextUtils.isDigitsOnly(documentID)) {
                val uri2 = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    documentID.toLong()
                )
                path = MediaStoreHelper.queryDataPath(uri2, null, null)
            }
        } else if ("com.android.externalstorage.documents" == uri.authority) {
            // 3. External storage documents logic
            val docId = DocumentsContract.getDocumentId(uri)
            // For example, "primary:Music/a.mp3" gives type "primary" and the relative path
            // "Music/a.mp3". Other volumes fall through.
            val split = docId.split(":")
            val type = split[0]

            if ("primary".equals(type, ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().absolutePath + "/" + split[1]
            }
        } else if ("com.android.providers.media.documents" == uri.authority) {
            // 4. Media documents (Image, Video, Audio) logic
            val docId = DocumentsContract.getDocumentId(uri)
            // For example, "audio:42" gives type "audio" and _id "42". Any unrecognised type is
            // queried against Images.
            val split_array = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()

            val type = split_array[0] // e.g., "image", "video", "audio"
            val contentUri = when (type) {
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            val selection = "_id=?"
            val selectionArgs = arrayOf(split_array[1])
            path = MediaStoreHelper.queryDataPath(contentUri, selection, selectionArgs)
        }
        // A path from a document provider is returned as is. Otherwise the uri itself is queried.
        if (path != null) {
            return path
        }

        // 5. General media store lookup
        path = MediaStoreHelper.queryDataPath(uri, null, null)

        // 6. Fallback based on Android version and scheme
        if (path == null || path.isEmpty()) {
            // A lowercase "file" scheme already returned at the top, so these branches only run
            // for a differently cased scheme such as "FILE".
            path = if (SdkUtils.isQOrLater() && "file".equals(uri.scheme, ignoreCase = true)) {
                File(uri.path).absolutePath
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                null
            }
        }

        return path
    }
}
