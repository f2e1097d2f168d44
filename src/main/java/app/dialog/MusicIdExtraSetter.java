/*
 * Fills an Intent for a play request: when invoked it turns PlayConfig's radio mode off and puts
 * the track's id under the key MUSIC_ID, returning Unit as a Kotlin function type requires.
 */
package app.dialog;

import android.content.Intent;

import app.datastore.PlayConfig;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.db.entity.Music;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicIdExtraSetter extends Lambda implements Function1 {
    public final Music music;

    public MusicIdExtraSetter(Music music) {
       super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        Intrinsics.checkNotNullParameter(intent, "it");
        PlayConfig.INSTANCE.setRadioMode(false);
        intent.putExtra("MUSIC_ID", music.getId());
        return Unit.INSTANCE;
    }
}
