/*
 * Stateless intent callback, shared through INSTANCE, that sets the boolean extra IS_RADIO to true
 * and returns Unit so it can be used as a Kotlin Function1.
 */
package app.dialog;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RadioIntentSetter extends Lambda implements Function1 {
    public static final RadioIntentSetter INSTANCE = new RadioIntentSetter();

    public RadioIntentSetter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("IS_RADIO", true);
        return Unit.INSTANCE;
    }
}
