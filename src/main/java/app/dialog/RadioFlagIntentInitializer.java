/*
 * Stateless Kotlin function that puts IS_RADIO false into the given Intent and returns Unit; the
 * shared INSTANCE lets callers reuse one object.
 */
package app.dialog;

import android.content.Intent;

public final class RadioFlagIntentInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final RadioFlagIntentInitializer INSTANCE = new RadioFlagIntentInitializer();

    public RadioFlagIntentInitializer() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        intent.putExtra("IS_RADIO", false);
        return kotlin.Unit.INSTANCE;
    }
}
