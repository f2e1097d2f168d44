/*
 * Holds static view-model references shared by the classes that use them. They start null, and
 * AddPlaylistItemCoroutine creates playlistHelper on first use and reuses it afterwards.
 */
package app.viewmodel;

public final class ViewModelHolder {
    public static MyFavoriteViewModel settingsViewModel;
    public static NormalViewModel playlistViewModel;
    public static MusicViewModel musicViewModel;
    public static PlayQueueViewModel playerViewModel;
    public static NormalViewModel playlistHelper;
    public static MyFavoriteViewModel favoriteViewModel;
    public static PlayQueueViewModel playQueueViewModel;
    public static PlaylistMusicViewModel queueViewModel;
    public static NormalViewModel localMusicViewModel;
}
