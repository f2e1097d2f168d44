/*
 * Stores the given Music's id as an intent extra under key str, after Intrinsics.checkNotNull
 * checks the music.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;

public final class IntentExtras {
    public static void putMusicIdExtra(Music music, Intent intent, String str) {
        Intrinsics.checkNotNull(music);
        intent.putExtra(str, music.getId());
    }
}
