/*
 * A stateless Function1 that marks the Intent it receives as a radio request by setting IS_RADIO
 * true. The single INSTANCE lets callers share one object.
 */
package app.playing;

import android.content.Intent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class RadioIntentSetter extends Lambda implements Function1 {
    public static final RadioIntentSetter INSTANCE = new RadioIntentSetter();

    public RadioIntentSetter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Intent it = (Intent) o;
        it.putExtra("IS_RADIO", true);
        return Unit.INSTANCE;
    }
}
