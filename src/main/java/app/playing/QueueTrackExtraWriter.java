/*
 * Intent-configuring callback for a queue request: it stores the track's ID under NORMAL_VALUE and
 * sets IS_RADIO to false.
 */
package app.playing;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.music.player.mvvm.model.db.entity.Music;

public final class QueueTrackExtraWriter extends Lambda implements Function1 {
    public final Music music;

    public QueueTrackExtraWriter(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        // The same NORMAL_VALUE key carries a position in MusicPositionExtraWriter; here it holds
        // a track ID.
        intent.putExtra("NORMAL_VALUE", this.music.getId());
        intent.putExtra("IS_RADIO", false);
        return Unit.INSTANCE;
    }
}
