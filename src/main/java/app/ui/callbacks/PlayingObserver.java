/*
 * Reacts to two kinds of observed lyric values on the playing screen, chosen by mode. Mode 0 takes
 * a list of MusicLyric and flags the one whose path matches the current track's lyric path. If a
 * choose request is pending, it then opens ChooseLyricActivity with the flagged copy. Any other
 * mode takes a lyric path, closes DialogHelper's pending dialog and loads the lyric into the
 * playing adapter.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import com.music.player.mvvm.model.bean.MusicLyric;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.activity.ChooseLyricActivity;
import com.music.player.ui.activity.PlayingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialog.DialogHelper;
import app.media.DebugLog;
import app.playing.PlayingAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class PlayingObserver implements Observer {
    public final int mode;
    public final PlayingActivity activity;

    public PlayingObserver(PlayingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                PlayingActivity playing = this.activity;
                List list = (List) obj;
                int requestCode = PlayingActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(playing, "this$0");
                // A null list or no current track ends the call without touching the pending flag.
                if (list == null || playing.currentMusic == null) {
                    return;
                }
                ArrayList copy = new ArrayList();
                // The new list holds the same MusicLyric objects, so the flags set below also show
                // in the observed list.
                copy.addAll(list);
                // Marks the lyric that the current music already uses.
                Iterator<MusicLyric> it = copy.iterator();
                while (it.hasNext()) {
                    MusicLyric lyric = it.next();
                    String path = lyric.getPath();
                    Music music = playing.currentMusic;
                    Intrinsics.checkNotNull(music);
                    // Matching uses ab.h_2.N on the lyric's path and the track's lyric path;
                    // several entries can be flagged if several match.
                    if (ab.h_2.N(path, music.getLyricPath(), false, 2)) {
                        lyric.setInUse(true);
                        lyric.setSelect(true);
                    }
                }
                if (playing.pendingChooseLyric) {
                    // The flag is cleared before launching, so a later emission of the list only
                    // re-marks entries and opens nothing.
                    playing.pendingChooseLyric = false;
                    Intent intent = new Intent(playing, ChooseLyricActivity.class);
                    intent.putExtra("name", playing.musicName);
                    intent.putExtra("lyrics", copy);
                    ActivityResultLauncher<Intent> activityResultLauncher = playing.chooseLyricResultLauncher;
                    if (activityResultLauncher != null) {
                        activityResultLauncher.launch(intent);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chooseLyricResultLaunch");
                        throw null;
                    }
                }
                break;
            default:
                PlayingActivity playing2 = this.activity;
                String path2 = (String) obj;
                int requestCode2 = PlayingActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(playing2, "this$0");
                if (path2 != null) {
                    DebugLog.logDebug("path: " + path2);
                    Dialog dialog;
                    // Dismissal is tried only while the activity is alive and the dialog is
                    // showing; in every case the shared reference is cleared afterwards.
                    if (!playing2.isDestroyed() && !playing2.isFinishing() && (dialog = DialogHelper.pendingDialog) != null && dialog.isShowing()) {
                        try {
                            Dialog dialog2 = DialogHelper.pendingDialog;
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        } catch (Exception e) {
                            DebugLog.logInfo(e.getMessage());
                        }
                        DialogHelper.pendingDialog = null;
                    } else {
                        DialogHelper.pendingDialog = null;
                    }
                    // The lyric loads even when the activity is finishing; only a null path skips
                    // it.
                    PlayingAdapter.loadLyric$default(playing2.playingAdapter, path2, 0L, false, 6);
                }
                break;
        }
    }
}
