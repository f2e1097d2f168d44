package app.playing;

import android.content.Intent;

import ga.Unit;

import ra.Function1;

import app.billing.model.Lambda;

/**
 * Shared stateless instance. It sets only IS_RADIO on the intent and adds no item id, unlike
 * DeleteQueueIntent.
 */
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
