package notification

import app.mapper.ArtworkLoader
import com.music.player.data.RepeatMode
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import state.RadioRecordType

/**
 * The icons and effect values AudioPlayerService puts into its notification and audio effects.
 */
object NotificationIcons {
    /** Radio items (sourceType 3) get the radio cover, songs the song cover. */
    @JvmStatic
    fun albumPlaceholder(sourceType: Int?, big: Boolean): Int = when {
        sourceType == 3 -> R.drawable.bg_radio_unknow
        big -> R.drawable.bg_form_unknow_2
        else -> R.drawable.bg_song_unknow
    }

    @JvmStatic
    fun playPauseIcon(isPlaying: Boolean): Int =
        if (isPlaying) R.drawable.ic_notice_pause else R.drawable.ic_notice_play

    @JvmStatic
    fun favoriteIcon(isFavorite: Boolean): Int =
        if (isFavorite) R.drawable.ic_notice_like_s else R.drawable.ic_notice_like_n

    @JvmStatic
    fun playTypeIcon(playType: RepeatMode): Int = when (playType) {
        RepeatMode.LIST_LOOP -> R.drawable.ic_notice_cycle_overall
        RepeatMode.SINGLE_LOOP -> R.drawable.ic_notice_cycle_single
        RepeatMode.RANDOM -> R.drawable.ic_notice_cycle_random
    }

    @JvmStatic
    fun recordIcon(type: RadioRecordType?): Int =
        if (type == RadioRecordType.RECORDING) R.drawable.ic_notice_record_s else R.drawable.ic_notice_record_n

    /** The mode after playType in the cycle list loop, single loop, random. */
    @JvmStatic
    fun nextPlayType(playType: RepeatMode, showToast: Boolean): RepeatMode =
        ArtworkLoader.INSTANCE.cyclePlayType(playType, showToast)

    /** A stored bass value (0..19) as a BassBoost strength (0..1000). */
    @JvmStatic
    fun bassBoostStrength(value: Short): Short = ArtworkLoader.INSTANCE.scaleUp(value)

    /** A stored sound-field value (0..19) as a PresetReverb preset (0..6). */
    @JvmStatic
    fun reverbPreset(value: Int): Short = ArtworkLoader.INSTANCE.scaleDown(value.toShort())
}
