/*
 * Object with no fields; the constructor takes a Music and keeps nothing from it.
 */
package app.prefs;

import com.music.player.mvvm.model.db.entity.Music;

public final class MusicInitializer {

    public MusicInitializer(Music music) {
        super();
    }
}
