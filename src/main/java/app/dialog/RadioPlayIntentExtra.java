/*
 * Intent callback that writes the held song's id under NORMAL_VALUE and sets IS_RADIO to true. A
 * new instance is made per song, as in the queue item delete click.
 */
package app.dialog;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RadioPlayIntentExtra extends Lambda implements Function1 {
    public final Music music;

    public RadioPlayIntentExtra(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("NORMAL_VALUE", music.getId());
        intent.putExtra("IS_RADIO", true);
        return Unit.INSTANCE;
    }
}
