/*
 * Fills an Intent with the musicId of the first entry in owner.playlistMusics under "MUSIC_ID" and
 * false under "MUSIC_SWITCH". owner.playlistMusics needs at least one entry.
 */
package app.viewmodel;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.PlaylistMusic;

public final class PutMusicIdExtra extends hd.j_2 implements gd.l_2 {
    public final PlayPlaylistAction owner;

    public PutMusicIdExtra(PlayPlaylistAction owner) {
        super(1);
        this.owner = owner;
    }
    @Override
    public Object invoke(Object obj) {
        Intent it = (Intent) obj;
        a4.p_2.e(it, "it");
        it.putExtra("MUSIC_ID",((PlaylistMusic) owner.playlistMusics.get((int) 0)).musicId);
        it.putExtra("MUSIC_SWITCH",false);
        return wc.k_2.a;
    }
}
