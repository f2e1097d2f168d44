/*
 * Stateless intent callback, shared through INSTANCE, that sets IS_RADIO_RECORD to false;
 * RadioRecordIntentSetter writes true under the same key.
 */
package app.dialog;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RadioRecordIntentClearer extends Lambda implements Function1 {
    public static final RadioRecordIntentClearer INSTANCE = new RadioRecordIntentClearer();

    public RadioRecordIntentClearer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("IS_RADIO_RECORD", false);
        return Unit.INSTANCE;
    }
}
