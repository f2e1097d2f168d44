package app.dialog;

import android.content.Intent;

import app.datastore.PlayConfig;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.db.entity.Music;
import ga.n_2;
import ra.l_2;
import app.billing.model.j_2;

/**
 * Fills a play intent with the track id under MUSIC_ID. The argument must be an Intent, or the
 * cast throws ClassCastException.
 */
public final class MusicIdExtraSetter extends j_2 implements l_2 {
    public final Music music;

    public MusicIdExtraSetter(Music music) {
       super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        Intrinsics.checkNotNullParameter(intent, "it");
        // Looping is switched off on every call, before the extra is written.
        PlayConfig.INSTANCE.setLoopEnabled(false);
        intent.putExtra("MUSIC_ID", music.getId());
        return n_2.a;
    }
}
