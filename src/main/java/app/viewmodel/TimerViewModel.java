/*
 * Keeps the timer settings for the UI and writes changes back to PlayConfig. The constructor seeds
 * timerType and time from PlayConfig's in-memory values. setTime and setTimerType each run a small
 * job on viewModelScope, wrapped in SafeLaunchCoroutine with the shared ErrorHandler and
 * CompleteHandler. enableMusicPlayFinish launches EnableMusicPlayFinishAction directly. setTime
 * also persists the minutes through a separate IoScope launch.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.datastore.PlayConfig;
import app.datastore.SetTimerMinutesKt;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.ScopeLauncher;
import app.viewmodel.launch.SafeLaunchCoroutine;
import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import com.music.player.ui.model.TimerMode;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class TimerViewModel extends BaseViewModel {
    public MutableLiveData<TimerMode> timerType;
    public MutableLiveData<Integer> time;

    public TimerViewModel() {
        MutableLiveData<TimerMode> mutableLiveData = new MutableLiveData<>();
        PlayConfig playConfig = PlayConfig.INSTANCE;
        // postValue applies the value only when the main thread handles it. Until then,
        // timerType.getValue() right after construction returns null.
        TimerMode settingsStore = PlayConfig.timerMode;
        mutableLiveData.postValue(settingsStore);
        this.timerType = mutableLiveData;
        MutableLiveData<Integer> mutableLiveData2 = new MutableLiveData<>();
        // timerMinutes is the same field setTime writes, so it always holds the last minutes value
        // set.
        mutableLiveData2.postValue(Integer.valueOf(PlayConfig.timerMinutes));
        this.time = mutableLiveData2;
    }

    /**
     * Posts the new length to time and updates PlayConfig inside a job on viewModelScope. minutes
     * is not range-checked, so zero or negative values pass through as given.
     */
    public final void setTime(int minutes) {
        // Local job class that captures minutes and this view model through the closure, so it
        // needs no fields of its own.
        @DebugMetadata(c = "com.music.player.mvvm.viewmodel.TimerViewModel$setTime$1", f = "TimerViewModel.kt", l = {}, m = "invokeSuspend")
        final class SetTimeJob extends SuspendLambda implements Function2<Object, Object, Object> {
            SetTimeJob(Continuation<? super SetTimeJob> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public Object invoke(Object obj, Object continuation) {
                return ((SetTimeJob) (Object) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new SetTimeJob((Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                ResultKt.throwOnFailure($result);
                TimerViewModel.this.time.postValue(Integer.valueOf(minutes));
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // The in-memory config changes before the persist launch. Later reads of
                // PlayConfig.timerMinutes therefore see the new length even while the write is still
                // pending.
                int savedMinutes = PlayConfig.timerMinutes = minutes;
                // persist the new timer length outside the view model's lifetime
                CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetTimerMinutesKt.setTimerMinutes(savedMinutes, continuation), 3, null);
                return Unit.INSTANCE;
            }
        }
        // The job is built without a continuation and handed to SafeLaunchCoroutine together with
        // the shared error and completion handlers.
        SetTimeJob job = new SetTimeJob(null);
        ErrorHandler onError = ErrorHandler.INSTANCE;
        CompleteHandler onComplete = CompleteHandler.INSTANCE;
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // Failures go to the ScopeLauncher bound to this view model. The job dies with
        // viewModelScope, but the IoScope persist it started does not.
        CoroutineLauncher.launch(viewModelScope, new ScopeLauncher(key, this), null, new SafeLaunchCoroutine(job, onError, onComplete, null), 2, null);
    }

    /**
     * Returns early when type equals timerType's current value, compared by identity. Right after
     * construction, the posted seed may not be applied yet, so the comparison is against null.
     */
    public final void setTimerType(TimerMode type) {
        if (this.timerType.getValue() == type) {
            return;
        }
        SetTimerTypeJob job = new SetTimerTypeJob(type, this, null);
        ErrorHandler onError = ErrorHandler.INSTANCE;
        CompleteHandler onComplete = CompleteHandler.INSTANCE;
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // Same launch setup as setTime: viewModelScope, the shared handlers, and a ScopeLauncher
        // bound to this view model for failures.
        CoroutineLauncher.launch(viewModelScope, new ScopeLauncher(key, this), null, new SafeLaunchCoroutine(job, onError, onComplete, null), 2, null);
    }

    /**
     * Launched on viewModelScope without the ScopeLauncher or SafeLaunchCoroutine wrapping that
     * setTime and setTimerType use. It is still cancelled along with the view model's scope.
     */
    public final void enableMusicPlayFinish(boolean enabled) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null, new EnableMusicPlayFinishAction(enabled, null), 3, null);
    }
}
