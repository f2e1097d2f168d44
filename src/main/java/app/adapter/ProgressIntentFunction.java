/*
 * Adds a playback position to an intent and serves as the intent callback when LyricDragListener
 * starts the player service.
 */
package app.adapter;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressIntentFunction extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final long progress;

    @Override
    public Unit invoke(Intent intent) {
        // The long progress is narrowed to int and stored under the NORMAL_VALUE key.
        intent.putExtra("NORMAL_VALUE", (int) progress);
        return Unit.INSTANCE;
    }

    public ProgressIntentFunction(long progress) {
        // Declares an arity of 1 to the Kotlin lambda base class.
        super(1);
        this.progress = progress;
    }
}
