/*
 * Immutable holder for a RepeatMode that throws at construction on null, so type is never null.
 */
package app.prefs;

import com.music.player.data.RepeatMode;
import kotlin.jvm.internal.Intrinsics;

public final class QueueTypeHolder {

    public final RepeatMode type;

    public QueueTypeHolder(RepeatMode type) {
        super();
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }
}
