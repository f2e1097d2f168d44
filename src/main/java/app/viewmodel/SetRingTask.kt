/*
 * Sets the given music as ringtone through RingtoneSetter on the IO dispatcher and returns
 * whatever that call returns.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.media.RingtoneSetter
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetRingTask(
    private val activity: FragmentActivity,
    private val music: Music
) {

    suspend fun setRing() = withContext(Dispatchers.IO) {
        RingtoneSetter.setRingtone(activity, music)
    }
}
