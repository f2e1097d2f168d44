/*
 * Kotlin one-argument function that, when given the Intent for a TO_DELETE_QUEUE request, puts the
 * captured Music's id under NORMAL_VALUE and returns Unit. A null intent fails the Kotlin null
 * check.
 */
package app.base;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GroupQueueDeleteExtraSetter extends Lambda implements Function1 {
    public final Music music;

    public GroupQueueDeleteExtraSetter(Music music) {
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
