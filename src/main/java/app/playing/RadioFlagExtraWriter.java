package app.playing;

import android.content.Intent;

import bb.Intrinsics;
import ra.Function1;
import ga.Unit;
import app.billing.model.Lambda;

/**
 * Holds no state, so one shared INSTANCE serves every call. It writes only IS_RADIO = false.
 */
public final class RadioFlagExtraWriter extends Lambda implements Function1 {
    public static final RadioFlagExtraWriter INSTANCE = new RadioFlagExtraWriter();

    public RadioFlagExtraWriter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("IS_RADIO", false);
        return Unit.INSTANCE;
    }
}
