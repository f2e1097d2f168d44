/*
 * One-argument function that, given an Intent, stores the captured Music's id under the "MUSIC_ID"
 * extra and returns Unit.
 */
package app.base;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicIdIntentPutter extends Lambda implements Function1 {
    public final Music music;

    public MusicIdIntentPutter(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object p1) {
        Intent intent = (Intent) p1;
        intent.putExtra("MUSIC_ID", this.music.getId());
        return Unit.INSTANCE;
    }
}
