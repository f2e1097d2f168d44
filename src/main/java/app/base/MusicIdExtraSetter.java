/*
 * Kotlin one-argument function used when building a TO_PLAY request. It puts the captured Music's
 * id into the given Intent under MUSIC_ID and returns Unit, and a null intent fails the null
 * check.
 */
package app.base;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;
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
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("MUSIC_ID", this.music.getId());
        return Unit.INSTANCE;
    }
}
