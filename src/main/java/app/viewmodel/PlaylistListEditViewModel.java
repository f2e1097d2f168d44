package app.viewmodel;

import androidx.lifecycle.c0_2;
import app.data.repo.DaoProvider;
import app.data.repo.Playlist;
import app.data.repo.PlaylistRepository;
import com.music.player.data.SortOrder;
import java.util.List;

/**
 * Holds the playlists being edited. The repository comes from DaoProvider.getArtistDao().
 */
public final class PlaylistListEditViewModel extends BaseViewModel {
    public final PlaylistRepository playlistRepository;
    public final c0_2<List<Playlist>> playlistList = new c0_2<>();

    public PlaylistListEditViewModel() {
        DaoProvider daoProvider = DaoProvider.INSTANCE;
        this.playlistRepository = DaoProvider.getArtistDao();
        // checks the default sort orders, all NOT_SET
        SortOrder sortOrder = SortOrder.NOT_SET;
        // Every mask bit is set in 0x7f, so each of the seven orders is NOT_SET and none is null.
        // For example, 0x7f & 0x40 is 0x40.
        SortOrder artistOrder = (0x7f & 2) != 0 ? sortOrder : null;
        SortOrder albumOrder = (0x7f & 4) != 0 ? sortOrder : null;
        SortOrder timeOrder = (0x7f & 8) != 0 ? sortOrder : null;
        SortOrder countOrder = (0x7f & 0x10) != 0 ? sortOrder : null;
        SortOrder weightOrder = (0x7f & 0x20) != 0 ? sortOrder : null;
        SortOrder songCountOrder = (0x7f & 0x40) == 0 ? null : sortOrder;
        a4.p_2.e((0x7f & 1) != 0 ? sortOrder : null, "name");
        a4.p_2.e(artistOrder, "artist");
        a4.p_2.e(albumOrder, "album");
        a4.p_2.e(timeOrder, "time");
        a4.p_2.e(countOrder, "count");
        a4.p_2.e(weightOrder, "weight");
        a4.p_2.e(songCountOrder, "songCount");
    }
}
