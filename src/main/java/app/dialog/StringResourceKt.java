/*
 * Fetches a string resource by id through the context's resources and null-checks the result, with
 * bindingName as the label used if it is null.
 */
package app.dialog;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class StringResourceKt {
    public static String getString2(Context context, int i, String bindingName) {
        String string2 = context.getResources().getString(i);
        Intrinsics.checkNotNullExpressionValue(string2, bindingName);
        return string2;
    }
}
