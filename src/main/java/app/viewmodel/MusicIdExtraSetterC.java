/*
 * Fills a player-service intent with MUSIC_ID, taken from the musicId of the first PlaylistMusic
 * in owner.playlistMusics, and with MUSIC_SWITCH set to false.
 */
package app.viewmodel;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.PlaylistMusic;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusicIdExtraSetterC extends Lambda implements Function1 {
    public final PlaylistOwner owner;
    @Override
    public Object invoke(Object param) {
        Intent intent = (Intent)param;
        Intrinsics.checkNotNullParameter(intent, "it");
        // get(0) needs a non-empty playlistMusics list, and the first element must be a
        // PlaylistMusic or the cast fails.
        intent.putExtra("MUSIC_ID", ((PlaylistMusic)owner.playlistMusics.get(0)).musicId);
        intent.putExtra("MUSIC_SWITCH", false);
        return Unit.INSTANCE;
    }

    public MusicIdExtraSetterC(PlaylistOwner param) {
        super(1);
        this.owner = param;
    }
}
