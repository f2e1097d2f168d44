/*
 * Puts the track's id under NORMAL_VALUE and false under IS_RADIO; unlike MusicIdExtraSetter it
 * leaves PlayConfig's radio mode untouched, and SongActionHandler passes it with the queue-removal
 * action.
 */
package app.dialog;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.db.entity.Music;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NormalPlayExtraSetter extends Lambda implements Function1 {
    public final Music music;

    public NormalPlayExtraSetter(Music music) {
       super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("NORMAL_VALUE", music.getId());
        intent.putExtra("IS_RADIO", false);
        return Unit.INSTANCE;
    }
}
