package app.prefs;

import com.music.player.db.Music;

public final class MusicRef {

    public final Music music;

    public MusicRef(Music music) {
        super();
        // Stored as given. A null Music is not rejected here.
        this.music = music;
    }
}
