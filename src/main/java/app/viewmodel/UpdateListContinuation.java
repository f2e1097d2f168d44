/*
 * Keeps the resumption state for NormalViewModel.udpateList. When resumed, it stores the result,
 * sets the sign bit of label and calls udpateList again with itself as the continuation.
 */
package app.viewmodel;

import app.billing.kotlin.Continuation;
import ma.ContinuationImpl;
import ma.DebugMetadata;

@DebugMetadata(c = "com.music.player.mvvm.viewmodel.NormalViewModel", f = "NormalViewModel.kt", l = {86, 87, 634}, m = "udpateList")
public final class UpdateListContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final NormalViewModel this$0;

    public UpdateListContinuation(NormalViewModel normalViewModel, Continuation<? super UpdateListContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = normalViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets udpateList tell a resumption from a fresh call and reuse this object.
        // The remaining bits keep the saved step.
        this.label |= Integer.MIN_VALUE;
        return NormalViewModel.udpateList(this.this$0, null, null, this);
    }
}
