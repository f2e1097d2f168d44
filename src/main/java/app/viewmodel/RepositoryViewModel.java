package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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
     * play inserts count 1, later plays count up and refresh the time
     * (InsertOrUpdatePlayRecordCoroutine.kt).
     */
    public final void insertOrUpdate(Music music) throws InterruptedException {
        if (music == null) {
            return;
        }
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> InsertOrUpdatePlayRecordCoroutineKt.insertOrUpdatePlayRecordCoroutine(this, music, continuation));
    }
}
