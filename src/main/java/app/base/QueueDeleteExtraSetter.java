/*
 * Kotlin one-argument function that fills a TO_DELETE_QUEUE request from the main screen. It
 * writes the captured Music's id into the Intent as NORMAL_VALUE and returns Unit, and a null
 * intent fails the null check.
 */
package app.base;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QueueDeleteExtraSetter extends Lambda implements Function1 {
    public final Music music;

    public QueueDeleteExtraSetter(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("NORMAL_VALUE", this.music.getId());
        return Unit.INSTANCE;
    }
}
