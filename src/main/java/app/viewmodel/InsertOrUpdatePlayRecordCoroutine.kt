/*
 * Counts one play of a track on the IO dispatcher: it creates its play record with count 1 or
 * bumps the stored one, copies the count onto the Music, then posts an update event.
 */
package app.viewmodel

import app.event.PlayRecordUpdateEvent
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.PlayRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun RepositoryViewModel.insertOrUpdatePlayRecordCoroutine(music: Music) {
    withContext(Dispatchers.IO) {
        val playCountDao = repository.playCountDao
        val existingRecord = playCountDao.getPlayRecord(music.id)
        if (existingRecord == null) {
            val newRecord = PlayRecord(music.id, System.currentTimeMillis(), 1, 0)
            playCountDao.insertPlayRecord(newRecord)
            music.playRecordPlayCount = 1
        } else {
            // A stored count of 4 becomes 5, and that 5 is copied onto the music below.
            existingRecord.playCount++
            existingRecord.playTime = System.currentTimeMillis()
            playCountDao.updatePlayRecord(existingRecord)
            music.playRecordPlayCount = existingRecord.playCount
        }
        EventBus.getDefault().post(PlayRecordUpdateEvent(music))
    }
}
