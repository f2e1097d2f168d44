package repository

import android.content.Context
import com.music.player.mvvm.model.bean.LanguageBean
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import java.util.Locale

/**
 * The languages the app offers (R.array.language_tags), each named in its own language; the one
 * stored under "LANGUAGE" in "language_config" is marked selected.
 */
fun queryLanguages(context: Context): MutableList<LanguageBean> {
    val stored = context.getSharedPreferences("language_config", Context.MODE_PRIVATE).getString("LANGUAGE", null)
    return context.resources.getStringArray(R.array.language_tags).map {
        val locale = Locale.forLanguageTag(it)
        val bean = LanguageBean(false, locale.getDisplayName(locale), locale.language, locale.country)
        bean.select = bean.code == stored
        bean
    }.toMutableList()
}
