/*
 * Kotlin one-argument function that puts this music's id into an Intent under MUSIC_ID and returns
 * Unit.
 */
package app.dialog;

import android.content.Intent;

import app.datastore.PlayConfig;
import com.music.player.mvvm.model.db.entity.Music;

public final class MusicPlayIntentAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Music music;

    public MusicPlayIntentAction(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        intent.putExtra("MUSIC_ID", this.music.getId());
        // Each call also switches the global PlayConfig into radio mode, not just the Intent.
        PlayConfig.INSTANCE.setRadioMode(true);
        return kotlin.Unit.INSTANCE;
    }
}
