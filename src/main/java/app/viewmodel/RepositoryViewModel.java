package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayRecord;

import org.greenrobot.eventbus.EventBus;

import app.event.PlayRecordUpdateEvent;
import app.music.repository.PlaylistDaoHolder;
import app.music.repository.RepositoryProvider;

public final class RepositoryViewModel extends BaseViewModel {
    public final PlaylistDaoHolder repository;

    /**
     * Takes the playlist DAO holder from RepositoryProvider once, at construction.
     */
    public RepositoryViewModel() {
        repository = RepositoryProvider.getPlaylistDaoHolder();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * The play record of a started song (AudioPlayerService calls it off the main thread): a first
     * play inserts count 1, later plays count up and refresh the time.
     */
    public final void insertOrUpdate(Music music) {
        if (music == null) {
            return;
        }
        PlayRecord record = repository.playlistDao.getByMusicId(music.getId());
        if (record == null) {
            repository.playlistDao.insert(new PlayRecord(music.getId(), System.currentTimeMillis(), 1, 0L));
            music.setPlayRecordPlayCount(1);
        } else {
            record.setPlayCount(record.getPlayCount() + 1);
            record.setPlayTime(System.currentTimeMillis());
            repository.playlistDao.update(record);
            music.setPlayRecordPlayCount(record.getPlayCount());
        }
        EventBus.getDefault().post(new PlayRecordUpdateEvent(music));
    }
}
