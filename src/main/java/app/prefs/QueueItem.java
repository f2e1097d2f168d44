package app.prefs;

import a4.p_2;
import com.music.player.db.Music;

/**
 * position is stored as given with no range check; only music goes through the p_2.e call.
 */
public final class QueueItem {

    public final Music music;

    public final int position;

    public QueueItem(int i, Music music) {
        p_2.e(music, "music");
        this.position = i;
        this.music = music;
    }
}
