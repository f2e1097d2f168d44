/*
 * Immutable wrapper keeping one Music reference exactly as passed, with no null check.
 */
package app.prefs;

import com.music.player.mvvm.model.db.entity.Music;

public final class MusicRef {

    public final Music music;

    public MusicRef(Music music) {
        super();
        this.music = music;
    }
}
