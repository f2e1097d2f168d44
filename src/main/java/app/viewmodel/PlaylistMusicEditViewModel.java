/*
 * State for editing a playlist's music. LoadMusicByIdsJob reads the repository's musicIdMap and
 * fills musicList with the entries it finds.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;
import com.music.player.mvvm.model.db.entity.Music;

import java.util.List;

public final class PlaylistMusicEditViewModel extends BaseViewModel {
    public MusicListRepository repository;
    /**
     * Holds no value until LoadMusicByIdsJob posts the entries found for the requested ids.
     */
    public MutableLiveData<List<Music>> musicList;

    public PlaylistMusicEditViewModel() {
        RepositoryProvider repositoryProvider = RepositoryProvider.INSTANCE;
        this.repository = RepositoryProvider.getMusicListRepository();
        this.musicList = new MutableLiveData<>();
    }
}
