package app.playing;

import android.content.Intent;

import app.datastore.PlayConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.music.player.mvvm.model.db.entity.Music;

/**
 * Builds a play intent. Calling setRadioMode(false) happens when the intent is built, not when
 * the service handles it.
 */
public final class MusicIdExtraWriter extends Lambda implements Function1 {
    public final Music music;

    public MusicIdExtraWriter(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        PlayConfig.INSTANCE.setRadioMode(false);
        // The id goes under MUSIC_ID, while QueueTrackExtraWriter uses NORMAL_VALUE for the id.
        intent.putExtra("MUSIC_ID", this.music.getId());
        return Unit.INSTANCE;
    }
}
