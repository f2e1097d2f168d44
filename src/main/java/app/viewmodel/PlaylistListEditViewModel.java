/*
 * Holds the playlists being edited in playlistList, which PlaylistResetDataCoroutine reads and
 * posts back after clearing selections.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import app.music.repository.PlaylistRepository;
import app.music.repository.RepositoryProvider;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.data.SortOrder;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the playlists being edited. The repository comes from RepositoryProvider.getPlaylistRepository().
 */
public final class PlaylistListEditViewModel extends BaseViewModel {
    public final PlaylistRepository playlistRepository;
    public final MutableLiveData<List<Playlist>> playlistList = new MutableLiveData<>();

    public PlaylistListEditViewModel() {
        this.playlistRepository = RepositoryProvider.getPlaylistRepository();
        // checks the default sort orders, all NOT_SET
        SortOrder sortOrder = SortOrder.NOT_SET;
        // 0x7f is 127, binary 1111111, so each mask 1, 2, 4, ..., 0x40 gives a non-zero result and
        // every ternary picks NOT_SET rather than null.
        SortOrder artistOrder = (0x7f & 2) != 0 ? sortOrder : null;
        SortOrder albumOrder = (0x7f & 4) != 0 ? sortOrder : null;
        SortOrder timeOrder = (0x7f & 8) != 0 ? sortOrder : null;
        SortOrder countOrder = (0x7f & 0x10) != 0 ? sortOrder : null;
        SortOrder weightOrder = (0x7f & 0x20) != 0 ? sortOrder : null;
        // The test is inverted here (== 0 ? null : sortOrder), yet 127 & 64 = 64 gives the same
        // NOT_SET.
        SortOrder songCountOrder = (0x7f & 0x40) == 0 ? null : sortOrder;
        // Intrinsics.checkNotNullParameter throws if any of the seven values is null, which the
        // masks above rule out.
        Intrinsics.checkNotNullParameter((0x7f & 1) != 0 ? sortOrder : null, "name");
        Intrinsics.checkNotNullParameter(artistOrder, "artist");
        Intrinsics.checkNotNullParameter(albumOrder, "album");
        Intrinsics.checkNotNullParameter(timeOrder, "time");
        Intrinsics.checkNotNullParameter(countOrder, "count");
        Intrinsics.checkNotNullParameter(weightOrder, "weight");
        Intrinsics.checkNotNullParameter(songCountOrder, "songCount");
    }
}
