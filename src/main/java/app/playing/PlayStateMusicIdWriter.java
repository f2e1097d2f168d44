/*
 * Intent-configuring callback that switches PlayConfig into radio mode and stores the track's ID
 * under the MUSIC_ID extra.
 */
package app.playing;

import android.content.Intent;

import app.datastore.PlayConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.music.player.mvvm.model.db.entity.Music;

public final class PlayStateMusicIdWriter extends Lambda implements Function1 {

    public final Music music;

    public PlayStateMusicIdWriter(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        // Radio mode is turned on while the intent is built, so it already holds before the
        // service receives the request.
        PlayConfig.INSTANCE.setRadioMode(true);
        intent.putExtra("MUSIC_ID", this.music.getId());
        return Unit.INSTANCE;
    }
}
