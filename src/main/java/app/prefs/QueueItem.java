package app.prefs;

import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.db.entity.Music;

/**
 * position is stored as given with no range check; only music goes through the p_2.e call.
 */
public final class QueueItem {

    public final Music music;

    public final int position;

    public QueueItem(int i, Music music) {
        Intrinsics.checkNotNullParameter(music, "music");
        this.position = i;
        this.music = music;
    }
}
