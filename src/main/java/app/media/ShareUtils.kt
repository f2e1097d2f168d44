/*
 * Starts activities and opens Android share sheets. startActivityWithExtras turns a flat key,
 * value, key, value argument list into typed Intent extras by checking each value's runtime type.
 * shareSong picks shareFile for a local path and shareText when the uri is null or starts with
 * "http". The two share methods called by shareSong catch their exceptions and only log them
 * through DebugLog, while shareFile called on its own lets them propagate.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.music.player.mvvm.model.db.entity.Music
import java.io.Serializable
import music.player.musicplayer.networkmusic.lyrics.lyr.R

object ShareUtils {
    /**
     * 从当前Activity页面跳转到另外一个Activity，附加参数按 键, 值 成对传递
     *
     * @param is_finish 跳转前是否关闭当前Activity
     */
    @JvmStatic
    fun startActivityWithExtras(mContext: FragmentActivity, scrActivity: Class<*>?,
                                is_finish: Boolean, vararg extras: Any?) {
        val intent = Intent(mContext, scrActivity)
        if (extras.isNotEmpty()) {
            // An odd count means a key has no value, and this plain Exception is thrown before
            // anything is started; for example ("id", 5, "name") has size 3 and fails.
            if (extras.size % 2 != 0) {
                throw Exception("参数对不匹配")
            }
            // n always points at a key and its value sits at n + 1; keys are cast to String, so a
            // key of any other type throws ClassCastException.
            var n = 0
            while (n < extras.size) {
                // Branch order decides the overload: a String matches the String branch before
                // CharSequence or Serializable, and an ArrayList is handled before the
                // Serializable fallback. A value that matches no branch, including null, adds no
                // extra.
                when (extras[n + 1]) {
                    is Byte -> intent.putExtra(extras[n] as String, extras[n + 1] as Byte)
                    is Int -> intent.putExtra(extras[n] as String, extras[n + 1] as Int)
                    is Char -> intent.putExtra(extras[n] as String, extras[n + 1] as Char)
                    is Long -> intent.putExtra(extras[n] as String, extras[n + 1] as Long)
                    is Float -> intent.putExtra(extras[n] as String, extras[n + 1] as Float)
                    is Short -> intent.putExtra(extras[n] as String, extras[n + 1] as Short)
                    is Double -> intent.putExtra(extras[n] as String, extras[n + 1] as Double)
                    is Boolean -> intent.putExtra(extras[n] as String, extras[n + 1] as Boolean)
                    is Bundle -> intent.putExtra(extras[n] as String, extras[n + 1] as Bundle?)
                    is String -> intent.putExtra(extras[n] as String, extras[n + 1] as String)
                    is IntArray -> intent.putExtra(extras[n] as String, extras[n + 1] as IntArray?)
                    is ByteArray -> intent.putExtra(extras[n] as String, extras[n + 1] as ByteArray?)
                    is CharArray -> intent.putExtra(extras[n] as String, extras[n + 1] as CharArray?)
                    is LongArray -> intent.putExtra(extras[n] as String, extras[n + 1] as LongArray?)
                    is FloatArray -> intent.putExtra(extras[n] as String, extras[n + 1] as FloatArray?)
                    is Parcelable -> intent.putExtra(extras[n] as String, extras[n + 1] as Parcelable?)
                    is ShortArray -> intent.putExtra(extras[n] as String, extras[n + 1] as ShortArray?)
                    is DoubleArray -> intent.putExtra(extras[n] as String, extras[n + 1] as DoubleArray?)
                    is BooleanArray -> intent.putExtra(extras[n] as String, extras[n + 1] as BooleanArray?)
                    is CharSequence -> intent.putExtra(extras[n] as String, extras[n + 1] as CharSequence?)
                    is java.util.ArrayList<*> -> {
                        val list = extras[n + 1] as java.util.ArrayList<*>
                        // break leaves the whole while loop, so pairs after an empty list are not
                        // added, and the intent is still started.
                        if (list.isEmpty()) {
                            break
                        }
                        // The list type is judged only by its first element, so a list whose first
                        // element is an Int goes in as an integer list; any other first element
                        // falls through to Serializable.
                        when (list.first()) {
                            is Int -> intent.putIntegerArrayListExtra(extras[n] as String, extras[n + 1] as java.util.ArrayList<Int>?)
                            is Parcelable -> intent.putParcelableArrayListExtra(extras[n] as String, extras[n + 1] as java.util.ArrayList<out Parcelable?>?)
                            is String -> intent.putStringArrayListExtra(extras[n] as String, extras[n + 1] as java.util.ArrayList<String>?)
                            is CharSequence -> intent.putCharSequenceArrayListExtra(extras[n] as String, extras[n + 1] as java.util.ArrayList<CharSequence>?)
                            else -> intent.putExtra(extras[n] as String, list as Serializable)
                        }
                    }
                    is Serializable -> intent.putExtra(extras[n] as String, extras[n + 1] as Serializable?)
                }
                n += 2
            }
        }
        // With is_finish true, the current activity is finished before the new one is started from
        // the same context.
        if (is_finish) mContext.finish()
        mContext.startActivity(intent)
    }

    /**
     * 分享一首歌
     */
    @JvmStatic
    fun shareSong(context: Context, music: Music?) {
        if (music == null) {
            return
        }
        try {
            val shareMessage = StringResources.getString3(R.string.str_share_text, music.name)
            val filePath = music.uri
            // "http" also matches "https", and a null uri takes the text branch too; for example
            // "/storage/song.mp3" is shared as a file, while a song with no uri is shared only as
            // its message.
            if (filePath != null && !filePath.startsWith("http")) {
                shareFile(context, filePath, shareMessage, music.mimeType)
            } else {
                // 网络歌曲
                shareText(context, shareMessage)
            }
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
    }

    /**
     * 分享文件
     *
     * @param filePath     为空时不分享
     * @param shareMessage 可以为null
     */
    @JvmStatic
    fun shareFile(context: Context, filePath: String?, shareMessage: String?, mimeType: String?) {
        if (filePath.isNullOrEmpty()) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        if (!shareMessage.isNullOrEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        // The path is parsed as given, so a plain file path becomes a Uri with no scheme.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath))
        intent.type = if (mimeType.isNullOrEmpty()) "*/*" else mimeType
        context.startActivity(Intent.createChooser(intent, "Alpha Share"))
    }

    /**
     * 分享文本
     */
    @JvmStatic
    fun shareText(context: Context, shareMessage: String?) {
        if (shareMessage.isNullOrEmpty()) {
            return
        }
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            intent.type = "text/plain"
            // createChooser makes the user pick the target app each time, and any exception while
            // starting it is only logged.
            context.startActivity(Intent.createChooser(intent, StringResources.getString3(R.string.str_share_to)))
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
    }
}
