/*
 * Writes its stored boolean into the given intent as the NORMAL_VALUE extra and returns Unit; the
 * intent must be non-null.
 */
package app.viewmodel;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NormalValueExtraSetterB extends Lambda implements Function1 {
    /**
     * Fixed at construction, so every call writes the same value.
     */
    public final boolean normalValue;
    @Override
    public Object invoke(Object param) {
       Intent intent = (Intent)param;
       Intrinsics.checkNotNullParameter(intent, "it");

       intent.putExtra("NORMAL_VALUE", this.normalValue);
       return Unit.INSTANCE;
    }

    public NormalValueExtraSetterB(boolean param) {
      super(1);
      this.normalValue = param;
     }
}
