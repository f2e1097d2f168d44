/*
 * Records one play of a song: it looks up the song's play_record row and either inserts a row with
 * count 1 or increments the count and refreshes the time. It then copies the count onto the song
 * and posts it on the EventBus.
 */
package app.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.music.player.mvvm.model.db.entity.PlayRecord
import app.data.repo.PlayRecordDaoImpl
import app.prefs.MusicStub
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.db.QueryPlayRecord
import org.greenrobot.eventbus.EventBus

suspend fun PlayRecordViewModel.insertOrUpdatePlayRecord(music: Music) {
    val dao = recordSource.dao as PlayRecordDaoImpl
    // The query is acquired with one argument slot, filled with the music id.
    val query = RoomSQLiteQuery.acquire("select * FROM play_record where music_id = ?", 1)
    query.bindLong(1, music.id)
    // The false argument runs the lookup outside a Room transaction.
    val playRecord = CoroutinesRoom.execute(dao.db, false, QueryPlayRecord(dao, query))
    if (playRecord == null) {
        val record = PlayRecord(music.id, System.currentTimeMillis(), 1, 0L)
        dao.insert(record)
        music.playCount = 1
    } else {
        playRecord.playCount += 1
        playRecord.playTime = System.currentTimeMillis()
        dao.update(playRecord)
        music.playCount = playRecord.playCount
    }

    EventBus.getDefault().post(MusicStub(music))
}
