/*
 * Handles three activity results for the playing screen, chosen by mode. Mode 0 reads a result
 * code from the lyric flow. 30002 opens SearchLyricActivity with the returned search text and the
 * current track id, and 30003 records the current track id and opens the text launcher. Mode 1
 * takes a picked file Uri and launches ImportLyricCoroutine on the activity's scope. Any other
 * mode stores a picked Uri as the album Uri in musicTagInfo and reopens the tag dialog.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.PlayingActivity;
import com.music.player.ui.activity.SearchLyricActivity;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import analytics.AdRevenueTracker;
import app.dialog.DialogHelper;
import app.util.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class PlayingResultCallback implements ActivityResultCallback {
    public final int mode;
    public final PlayingActivity activity;

    public PlayingResultCallback(PlayingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int mode = this.mode;
        // Only the 30002 branch fills this.
        String searchContent = null;
        switch (mode) {
            case 0:
                PlayingActivity playing = this.activity;
                ActivityResult result = (ActivityResult) obj;
                int requestCode = PlayingActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(playing, "this$0");
                // Only codes 30002 and 30003 are acted on; any other code falls through with no
                // effect.
                int resultCode = result.getResultCode();
                if (resultCode != 30002) {
                    if (resultCode == 30003) {
                        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
                        Music m = AudioPlayerService.currentMusic;
                        // With no current track the id becomes 0, and the launcher still opens.
                        playing.lyricMusicId = m != null ? m.getId() : 0L;
                        ActivityResultLauncher<String[]> activityResultLauncher = playing.activityResultTextLauncher;
                        if (activityResultLauncher != null) {
                            activityResultLauncher.launch(new String[]{"text/*", "application/*"});
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("activityResultTextLauncher");
                            throw null;
                        }
                    }
                } else {
                    Intent data = result.getData();
                    if (data != null) {
                        searchContent = data.getStringExtra("searchContent");
                    }
                    // The event is logged whether or not any search text came back.
                    AdRevenueTracker.getInstance(playing).logEvent("歌词面板点击Google搜索", "歌词面板点击Google搜索");
                    // Search opens only for non-null text that ab.h_2.P rejects. It then needs a
                    // current track in AudioPlayerService, or checkNotNull throws.
                    if (searchContent != null && !ab.h_2.P(searchContent)) {
                        Object[] extras = new Object[4];
                        extras[0] = "MUSIC_NAME";
                        extras[1] = searchContent;
                        extras[2] = "MUSIC_ID";
                        AudioPlayerService mus = AudioPlayerService.instance;
                        Music music = AudioPlayerService.currentMusic;
                        Intrinsics.checkNotNull(music);
                        extras[3] = music.getId();
                        ActivityNavigator.launchActivity(playing, SearchLyricActivity.class, false, extras);
                    }
                }
                break;
            case 1:
                PlayingActivity playing2 = this.activity;
                Uri uri = (Uri) obj;
                int requestCode2 = PlayingActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(playing2, "this$0");
                if (uri != null) {
                    String path = uri.getPath();
                    // A null Uri or an empty path is dropped, so the coroutine never receives one.
                    if (path != null && path.length() != 0) {
                        bb.e_2.e(playing2.scope, bb.t0_2.c, 0, new ImportLyricCoroutine(playing2, uri, null), 2, null);
                    }
                }
                break;
            default:
                PlayingActivity playing3 = this.activity;
                Uri uri2 = (Uri) obj;
                int requestCode3 = PlayingActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(playing3, "this$0");
                if (uri2 != null) {
                    // musicTagInfo must already be set, as the edit-tag menu branch does; if it is
                    // null, setAlbumUri throws.
                    MusicTagInfo musicTagInfo = playing3.musicTagInfo;
                    String albumUri = uri2.toString();
                    Intrinsics.checkNotNullExpressionValue(albumUri, "uri.toString()");
                    musicTagInfo.setAlbumUri(albumUri);
                }
                // The dialog reopens even when no Uri came back, showing the tag info unchanged.
                DialogHelper.INSTANCE.showModifyMusicDetail(playing3, playing3.musicTagInfo, playing3.selectionCallback);
                break;
        }
    }
}
