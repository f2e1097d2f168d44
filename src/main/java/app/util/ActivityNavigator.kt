/*
 * Starts share chooser intents and Activity launches. shareMusic picks file or text sharing and
 * hands off to shareFile or shareText. Each of those builds an ACTION_SEND intent and shows it
 * through a system chooser. launchActivity turns a flat vararg list of key/value pairs into typed
 * Intent extras, optionally finishes the caller, then starts the target.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.media.StringResources
import com.music.player.mvvm.model.db.entity.Music
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import java.io.Serializable

/**
 * @ Use   跳转到任意Activity
 */
object ActivityNavigator {

    @JvmField
    var playStoreInstalled = false

    @JvmStatic
    fun shareMusic(context: Context, music: Music?) {
        if (music == null) {
            return
        }
        try {
            val text = StringResources.getString3(R.string.str_share_text, music.name)
            val uri = music.uri
            if (uri != null && !uri.startsWith("http")) {
                shareFile(context, music.uri, text, music.mimeType)
            } else {
                shareText(context, text)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.logDebug(e.message)
        }
    }

    /**
     * Has no try block, so a failing startActivity throws to the caller. An empty or null path
     * returns without showing anything, and the path is parsed into a Uri unchanged.
     */
    @JvmStatic
    fun shareFile(context: Context, path: String?, content: String?, type: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // The text extra is optional and is attached alongside the stream only when non-empty.
        if (!content.isNullOrEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, content)
        }
        intent.putExtra(
            Intent.EXTRA_STREAM, Uri.parse(path)
        )
        intent.type = if (type.isNullOrEmpty()) {
            "*/*"
        } else {
            type
        }
        context.startActivity(
            Intent.createChooser(
                intent,
                "Alpha Share"
            )
        )
    }

    /**
     * Unlike shareFile, failures here are caught and logged. Empty or null content returns before
     * any chooser appears.
     */
    @JvmStatic
    fun shareText(context: Context, content: String?) {
        if (content.isNullOrEmpty()) {
            return
        }
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.type = "text/plain"
            context.startActivity(
                Intent.createChooser(
                    intent,
                    StringResources.getString3(R.string.str_share_to)
                )
            )
        } catch (e: java.lang.Exception) {
            LogUtils.logDebug(e.message)
        }
    }

    /**
     * @param activity           当前Activity
     * @param clazz              目标Activity
     * @param finish             是否先结束当前Activity
     * @param parms              参数，按 key, value 成对传入
     *
     * Example: 相当于
     *      val intent = Intent(activity, clazz)
     *      intent.putExtra("1", 1)
     *      intent.putExtra("2", 2)
     *      ...
     *      activity.startActivity(intent)
     *      [launchActivity](activity, clazz, false, "1", 1, "2", 2...)
     *
     */
    @JvmStatic
    fun launchActivity(
        activity: FragmentActivity,
        clazz: Class<*>,
        finish: Boolean,
        vararg parms: Any?
    ) {
        // Extras are added in argument order, so a repeated key keeps its last value.
        val intent = Intent(activity, clazz)
        if (parms.isNotEmpty()) {
            // Keys and values must alternate, so an odd count such as three items throws before
            // the Activity is started or the caller finished.
            if (parms.size % 2 != 0) {
                throw Exception("\u53c2\u6570\u5bf9\u4e0d\u5339\u914d")
            }
            for (i in 0 until parms.size step 2) {
                // Each key is cast to String, so a non-String key throws ClassCastException.
                // Branch order matters: String is matched before CharSequence and Serializable,
                // and ArrayList before Serializable. A null or unmatched value adds no extra.
                when (val obj = parms[i + 1]) {
                    is Byte ->      intent.putExtra(parms[i] as String, obj)
                    is Int ->       intent.putExtra(parms[i] as String, obj)
                    is Char ->      intent.putExtra(parms[i] as String, obj)
                    is Long ->      intent.putExtra(parms[i] as String, obj)
                    is Float ->     intent.putExtra(parms[i] as String, obj)
                    is Short ->     intent.putExtra(parms[i] as String, obj)
                    is Double ->    intent.putExtra(parms[i] as String, obj)
                    is Boolean ->   intent.putExtra(parms[i] as String, obj)
                    is Bundle ->    intent.putExtra(parms[i] as String, obj)
                    is String ->    intent.putExtra(parms[i] as String, obj)
                    is IntArray->   intent.putExtra(parms[i] as String, obj)
                    is ByteArray->  intent.putExtra(parms[i] as String, obj)
                    is CharArray->  intent.putExtra(parms[i] as String, obj)
                    is LongArray->  intent.putExtra(parms[i] as String, obj)
                    is FloatArray-> intent.putExtra(parms[i] as String, obj)
                    is Parcelable-> intent.putExtra(parms[i] as String, obj)
                    is ShortArray-> intent.putExtra(parms[i] as String, obj)
                    is DoubleArray-> intent.putExtra(parms[i] as String, obj)
                    is BooleanArray->   intent.putExtra(parms[i] as String, obj)
                    is CharSequence ->  intent.putExtra(parms[i] as String, obj)
                    is ArrayList<*> ->  {
                        val list = parms[i + 1] as ArrayList<*>
                        // 空列表时停止处理后续参数
                        if (list.isEmpty()) {
                            break
                        }
                        // The type of the first element picks the typed list extra, and the whole
                        // list is cast unchecked to that element type. A null first element or any
                        // other type goes to the Serializable fallback.
                        @Suppress("UNCHECKED_CAST")
                        when (list.first()) {
                            is Int ->       intent.putIntegerArrayListExtra(parms[i] as String, parms[i + 1] as ArrayList<Int>)
                            is Parcelable ->intent.putParcelableArrayListExtra(parms[i] as String, parms[i + 1] as ArrayList<Parcelable>)
                            is String ->    intent.putStringArrayListExtra(parms[i] as String, parms[i + 1] as ArrayList<String>)
                            is CharSequence -> intent.putCharSequenceArrayListExtra(parms[i] as String, parms[i + 1] as ArrayList<CharSequence>)
                            else ->         intent.putExtra(parms[i] as String, list as Serializable)
                        }
                    }
                    is Serializable ->  intent.putExtra(parms[i] as String, obj)
                }
            }
        }
        // The caller is finished before the new Activity is started.
        if (finish) {
            activity.finish()
        }
        activity.startActivity(intent)
    }
}
