/*
 * Continuation state for MainTypeViewModel.initMainTypes. It keeps two saved locals, the last
 * resumed result and the label of the suspension point reached, so the function can continue from
 * where it suspended.
 */
package app.viewmodel;

@ma.e_2(
        c = "com.music.player.mvvm.viewmodel.MainTypeViewModel",
        f = "MainTypeViewModel.kt",
        l = {39, 43, 47},
        m = "initMainTypes"
)
public final class InitMainTypesContinuation extends ma.c_2 {
    public Object savedState0;
    public Object savedState1;
    public Object suspendResult;
    public int suspendLabel;
    public final MainTypeViewModel viewModel;

    public InitMainTypesContinuation(MainTypeViewModel viewModel, ka.d_2<? super InitMainTypesContinuation> completion) {
        super((ka.d_2) completion);
        this.viewModel = viewModel;
    }

    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // sign bit marks a resumed call
        this.suspendLabel |= Integer.MIN_VALUE;
        // Re-enters initMainTypes with this object. The function reads suspendLabel to jump to the
        // matching resume point.
        return MainTypeViewModel.initMainTypes(this.viewModel, this);
    }
}
