/*
 * Pairs the repository from RepositoryProvider with a musicList LiveData that starts with no
 * value; both are set once in the constructor but stay public and reassignable.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.List;

import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;

public final class MusicListViewModel extends BaseViewModel {
    public MusicListRepository repository;
    public MutableLiveData<List<Music>> musicList;

    public MusicListViewModel() {
        this.repository = RepositoryProvider.getMusicListRepository();
        this.musicList = new MutableLiveData<>();
    }
}
