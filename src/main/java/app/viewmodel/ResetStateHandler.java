/*
 * Error callback that, given an ApiError, sets MusicViewModel's messages to UiMessage.Dismiss. The
 * content of the error is not used.
 */
package app.viewmodel;

import app.model.UiMessage;
import app.viewmodel.launch.ApiError;
import bb.Intrinsics;
import ga.Unit;
import app.billing.model.Lambda;
import ra.Function1;

public final class ResetStateHandler extends Lambda implements Function1 {
    public final MusicViewModel this$0;

    public ResetStateHandler(MusicViewModel musicViewModel) {
        super(1);
        this.this$0 = musicViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ApiError) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ApiError it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // setValue is synchronous and must run on the main thread, unlike the postValue calls the
        // background jobs use.
        this.this$0.messages.setValue(UiMessage.Dismiss.INSTANCE);
    }
}
