/*
 * Holds the resumption state for GroupDetailNormalModel.loadFavorite. When resumed, it records the
 * incoming result and calls loadFavorite again, passing itself as the continuation.
 */
package app.viewmodel;

import app.billing.kotlin.Continuation;
import ma.ContinuationImpl;
import ma.DebugMetadata;

@DebugMetadata(c = "com.music.player.mvvm.viewmodel.GroupDetailNormalModel", f = "GroupDetailNormalModel.kt", l = 132, m = "loadFavorite")
public final class LoadFavoriteContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final GroupDetailNormalModel this$0;

    public LoadFavoriteContinuation(GroupDetailNormalModel groupDetailNormalModel, Continuation<? super LoadFavoriteContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = groupDetailNormalModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets loadFavorite tell a resumption from a fresh call and reuse this
        // object. The low bits still hold the saved step.
        this.label |= Integer.MIN_VALUE;
        return GroupDetailNormalModel.loadFavorite(this.this$0, this);
    }
}
