/*
 * Intent callback that writes the captured Music's id into the given Intent under the MUSIC_ID
 * extra key.
 */
package app.viewmodel;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicIdExtraSetter extends Lambda implements Function1 {
    public final Music $music;

    public MusicIdExtraSetter(Music music) {
        super(1);
        this.$music = music;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Intent) obj);
        return Unit.INSTANCE;
    }

    /**
     * The generic invoke casts its argument and calls this overload. A non-Intent argument fails
     * at that cast, and a null one fails at the parameter check.
     */
    public final void invoke(Intent it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.putExtra("MUSIC_ID", this.$music.getId());
    }
}
