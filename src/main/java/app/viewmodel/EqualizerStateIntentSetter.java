/*
 * Intent callback that stores its captured boolean under the "NORMAL_VALUE" extra.
 * EqualizerViewModel passes it to PlayerUtils.startPlayerService along with the equalizer-state
 * action.
 */
package app.viewmodel;

import android.content.Intent;

public final class EqualizerStateIntentSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean normalValue;

    public Object invoke(Object value) {
        Intent intent = (Intent)value;
        // A null intent fails here, before any extra is written.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("NORMAL_VALUE", this.normalValue);
        return kotlin.Unit.INSTANCE;
    }

    public EqualizerStateIntentSetter(boolean normalValue) {
        super(1);
        this.normalValue = normalValue;
    }
}
