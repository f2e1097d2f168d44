/*
 * Intent-configuring callback that stores a position under the NORMAL_VALUE extra.
 */
package app.playing;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class MusicPositionExtraWriter extends Lambda implements Function1 {
    public final long position;

    public MusicPositionExtraWriter(long position) {
        super(1);
        this.position = position;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        // Narrowed to int before storing, so values beyond the int range wrap: for example, 2^32 +
        // 5 becomes 5. The reader must use the int getter.
        intent.putExtra("NORMAL_VALUE", (int) this.position);
        return Unit.INSTANCE;
    }
}
