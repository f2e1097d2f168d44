/*
 * Provides a playlist list screen with the shared playlist repository from RepositoryProvider and
 * a playlists LiveData that starts empty.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.music.repository.PlaylistRepository;
import app.music.repository.RepositoryProvider;
import com.music.player.mvvm.model.bean.OrderInfo;
import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.List;

public final class PlaylistListViewModel extends BaseViewModel {
    public final PlaylistRepository repository;
    /**
     * Starts with no value and stays that way until a caller posts a list.
     */
    public final MutableLiveData<List<Playlist>> playlists;

    public PlaylistListViewModel() {
        RepositoryProvider repositoryProvider = RepositoryProvider.INSTANCE;
        this.repository = RepositoryProvider.getPlaylistRepository();
        this.playlists = new MutableLiveData<>();
        new OrderInfo();
    }
}
