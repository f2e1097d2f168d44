/*
 * Stateless intent callback that only sets IS_RADIO to false, so the shared INSTANCE can serve
 * every caller.
 */
package app.playing;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class RadioFlagExtraWriter extends Lambda implements Function1 {
    /**
     * Holds no fields, so one instance is reused instead of allocating one per call.
     */
    public static final RadioFlagExtraWriter INSTANCE = new RadioFlagExtraWriter();

    public RadioFlagExtraWriter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("IS_RADIO", false);
        return Unit.INSTANCE;
    }
}
