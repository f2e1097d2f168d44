/*
 * Fills a player-service intent with MUSIC_ID, taken from the first entry of
 * owner.this$1.musicIds, and with MUSIC_SWITCH set to false.
 */
package app.viewmodel;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusicIdExtraSetterA extends Lambda implements Function1 {
    public final MusicIdOwnerA owner;
    @Override
    public Object invoke(Object param) {
       Intent intent = (Intent)param;
       Intrinsics.checkNotNullParameter(intent, "it");
       // get(0) needs a non-empty musicIds list; the entry is read as a Number and widened, so an
       // Integer 7 becomes 7L.
       intent.putExtra("MUSIC_ID", ((Number)owner.this$1.musicIds.get(0)).longValue());
       intent.putExtra("MUSIC_SWITCH", false);
       return Unit.INSTANCE;
    }

    public MusicIdExtraSetterA(MusicIdOwnerA param) {
        super(1);
        this.owner = param;
   }
}
