/*
 * No-argument callback that sets MusicViewModel's messages to UiMessage.Loading when invoked.
 */
package app.viewmodel;

import app.model.UiMessage;
import ga.Unit;
import ra.Function0;
import app.billing.model.Lambda;

public final class ResetStateRunnable extends Lambda implements Function0 {
    public final MusicViewModel this$0;

    public ResetStateRunnable(MusicViewModel musicViewModel) {
        super(0);
        this.this$0 = musicViewModel;
    }

    @Override
    public Object invoke() {
        showLoading();
        return Unit.INSTANCE;
    }

    public final void showLoading() {
        // Because this uses setValue, the call must come from the main thread. Observers see
        // Loading immediately.
        this.this$0.messages.setValue(UiMessage.Loading.INSTANCE);
    }
}
