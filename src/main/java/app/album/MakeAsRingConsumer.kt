package app.album

import app.dialog.DialogHelper
import app.media.RingtoneSetter
import com.music.player.mvvm.model.db.entity.Music
import java.util.function.Consumer

/**
 * Result of LibraryFragment's MODIFY_AUDIO_SETTINGS request (written from its caller): granted
 * sets the song as ringtone, refused opens the permission dialog.
 */
class MakeAsRingConsumer(private val fragment: LibraryFragment, private val music: Music) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            RingtoneSetter.setRingtone(fragment.requireActivity(), music)
        } else {
            DialogHelper.INSTANCE.showPermissionDialog(fragment.requireActivity(), 2)
        }
    }
}
