package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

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

}
