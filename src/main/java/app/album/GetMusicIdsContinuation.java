/*
 * Holds the suspended state of FolderFragment's music-id collection so it can be resumed. On
 * resume it stores the incoming result, marks the label and calls collectMusicIds again, passing
 * itself as the continuation.
 */
package app.album;

import app.billing.kotlin.Continuation;

import ma.ContinuationImpl;
import ma.DebugMetadata;

@DebugMetadata(
        c = "com.music.player.mvvm.ui.fragment.FolderFragment",
        f = "FolderFragment.kt",
        l = {353},
        m = "getMusicIds"
)
public final class GetMusicIdsContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public GetMusicIdsContinuation(
            FolderFragment fragment,
            Continuation<? super GetMusicIdsContinuation> continuation
    ) {
        super((Continuation) continuation);
        this.this$0 = fragment;
    }

    public final FolderFragment this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label, the state index, unchanged.
        this.label |= Integer.MIN_VALUE;
        return FolderFragment.collectMusicIds(this.this$0, null, this);
    }
}
