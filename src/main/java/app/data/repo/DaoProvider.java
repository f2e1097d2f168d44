/*
 * Lazily created repositories, held process-wide as Lazy values, one per factory singleton and
 * built from that factory's INSTANCE when the class initializes. The typed getters unwrap a holder
 * and cast its value to the repository type that factory's invoke returns.
 */
package app.data.repo;

import lazy.Lazy;
import lazy.LazyValue;

import app.media.MediaUtilsKt;

/**
 * Lazily created repositories.
 */
final public class DaoProvider {

    public static final DaoProvider INSTANCE = null;

    /**
     * Requires the Lazy to be a LazyValue and the value to be a MusicListRepository, matching
     * AlbumDaoFactory; the other getters follow the same pattern with their own factories.
     */
    public static MusicListRepository getAlbumDao(){
        return (MusicListRepository) ((LazyValue) albumDao).getValue();
    }

    public static final Lazy albumDao = MediaUtilsKt.lazy(AlbumDaoFactory.INSTANCE);

    public static PlaylistRepository getArtistDao(){
        return (PlaylistRepository) ((LazyValue) artistDao).getValue();
    }

    public static final Lazy artistDao = MediaUtilsKt.lazy(ArtistDaoFactory.INSTANCE);

    public static PlaylistMusicRepository getFolderDao(){
        return (PlaylistMusicRepository) ((LazyValue) folderDao).getValue();
    }

    public static final Lazy folderDao = MediaUtilsKt.lazy(FolderDaoFactory.INSTANCE);

    public static MyFavoriteRepository getFavoriteRepo(){
        return (MyFavoriteRepository) ((LazyValue) favoriteRepo).getValue();
    }

    public static final Lazy favoriteRepo = MediaUtilsKt.lazy(FavoriteRepoFactory.INSTANCE);

    public static MusicRepository getSearchRecordRepo(){
        return (MusicRepository) ((LazyValue) searchRecordRepo).getValue();
    }

    public static final Lazy searchRecordRepo = MediaUtilsKt.lazy(SearchRecordRepoFactory.INSTANCE);

    /**
     * These two have no typed getter; reading them means calling getValue and casting to
     * PlayRecordRepository from SearchDaoFactory or SearchRecordRepository from
     * PlaylistDaoFactory.
     */
    public static final Lazy searchDao = MediaUtilsKt.lazy(SearchDaoFactory.INSTANCE);

    public static final Lazy playlistDao = MediaUtilsKt.lazy(PlaylistDaoFactory.INSTANCE);

}
