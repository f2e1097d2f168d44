/*
 * One-argument Kotlin function that starts a song download from the popular-song screen. When
 * invoked with a string, it logs an analytics event and builds a DownloadManager task from the
 * song's id, name, MIME type, artist and album. It then starts the download to the stored save
 * path, passing the string as the first argument. A DownloadCallback receives the events, with the
 * same Music given as both its music and its target.
 */
package app.ui.callbacks;

import analytics.AdRevenueTracker;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.activity.PopularSongActivity;
import download.DownloadManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SongDownloadAction extends Lambda implements Function1 {
    public final PopularSongActivity activity;
    public final Music music;
    public final String savePath;
    
    @Override
    public Object invoke(final Object o) {
        // Any non-String argument makes this cast throw ClassCastException before anything is
        // logged or started.
        final String s = (String)o;
        AdRevenueTracker.getInstance(this.activity).logEvent("\u64ad\u653e\u5668\u4e0b\u8f7d\u6b4c\u66f2", "\u64ad\u653e\u5668\u4e0b\u8f7d\u6b4c\u66f2");
        final PopularSongActivity activity = this.activity;
        final Music music = this.music;
        final String savePath = this.savePath;
        // The task id is the music id as a string; DownloadCallback.onFailure removes this same key
        // from DownloadCache.
        final DownloadManager downloadInfo = new DownloadManager(String.valueOf(music.getId()), music.getName(), music.getMimeType(), music.getArtist(), music.getAlbum());
        // The listener holds the same task object so it can finish it and read its save path.
        downloadInfo.download(s, savePath, new DownloadCallback(downloadInfo, music, music, activity));
        return Unit.INSTANCE;
    }
    
    public SongDownloadAction(final PopularSongActivity activity, final Music music, final String savePath) {
        // Arity 1 matches the single string argument taken by invoke.
        super(1);
        this.activity = activity;
        this.music = music;
        this.savePath = savePath;
    }
}
