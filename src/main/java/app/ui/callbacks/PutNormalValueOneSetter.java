/*
 * Shared Kotlin function that writes the int 1 into an Intent's "NORMAL_VALUE" extra and returns
 * Unit.
 */
package app.ui.callbacks;

import android.content.Intent;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PutNormalValueOneSetter extends Lambda implements Function1 {

    public static final PutNormalValueOneSetter instance = new PutNormalValueOneSetter();

    public PutNormalValueOneSetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        // A null argument throws here, before the Intent is touched.
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("NORMAL_VALUE", 1);
        return Unit.INSTANCE;
    }
}
