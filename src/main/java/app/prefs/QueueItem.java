package app.prefs;

import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.db.entity.Music;

/**
 * position is stored as given with no range check; only music is checked for null.
 */
public final class QueueItem {

    public final Music music;

    public final int position;

    public QueueItem(int position, Music music) {
        Intrinsics.checkNotNullParameter(music, "music");
        this.position = position;
        this.music = music;
    }
}
