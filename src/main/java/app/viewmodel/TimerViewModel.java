package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.datastore.PlayConfig;
import app.datastore.SetTimerMinutes;
import app.model.SettingsStore;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.LaunchExceptionHandler;
import app.viewmodel.launch.SafeLaunchCoroutine;
import bb.BuildersKt;
import bb.CoroutineExceptionHandler;
import bb.CoroutineScope;
import bb.GlobalScope;
import bb.Intrinsics;
import ga.Unit;
import app.billing.kotlin.Continuation;
import ma.DebugMetadata;
import ma.SuspendLambda;
import ra.Function2;
import x9.ResultKt;

/**
 * Holds the timer type and length as LiveData. The starting values come from PlayConfig, and
 * setTime and setTimerType update that same shared state.
 */
public final class TimerViewModel extends BaseViewModel {
    public MutableLiveData<SettingsStore> timerType;
    public MutableLiveData<Integer> time;

    public TimerViewModel() {
        MutableLiveData<SettingsStore> mutableLiveData = new MutableLiveData<>();
        PlayConfig playConfig = PlayConfig.INSTANCE;
        SettingsStore settingsStore = PlayConfig.playType;
        // postValue delivers later on the main thread. Until it lands, getValue() returns null, so
        // the unchanged-type guard in setTimerType cannot match right after construction.
        mutableLiveData.postValue(settingsStore);
        this.timerType = mutableLiveData;
        MutableLiveData<Integer> mutableLiveData2 = new MutableLiveData<>();
        // intCounter is the same field setTime writes, so it always holds the last minutes value
        // set.
        mutableLiveData2.postValue(Integer.valueOf(PlayConfig.intCounter));
        this.time = mutableLiveData2;
    }

    /**
     * No range check is applied here. Zero or negative minutes are stored and persisted exactly as
     * given.
     */
    public final void setTime(int minutes) {
        @DebugMetadata(c = "com.music.player.mvvm.viewmodel.TimerViewModel$setTime$1", f = "TimerViewModel.kt", l = {}, m = "invokeSuspend")
        final class SetTimeJob extends SuspendLambda implements Function2 {
            SetTimeJob(Continuation<? super SetTimeJob> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public Object invoke(Object obj, Object continuation) {
                return ((SetTimeJob) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new SetTimeJob((Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                ResultKt.throwOnFailure($result);
                // The UI value is posted first, so observers update even before the stored config
                // changes.
                TimerViewModel.this.time.postValue(Integer.valueOf(minutes));
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // The in-memory config changes before the persist launch. Later reads of
                // PlayConfig.intCounter therefore see the new length even while the write is still
                // pending.
                int savedMinutes = PlayConfig.intCounter = minutes;
                // persist the new timer length outside the view model's lifetime
                BuildersKt.launch$default(GlobalScope.INSTANCE, null, null, new SetTimerMinutes(savedMinutes, null), 3, null);
                return Unit.INSTANCE;
            }
        }
        SetTimeJob job = new SetTimeJob(null);
        ErrorHandler onError = ErrorHandler.INSTANCE;
        CompleteHandler onComplete = CompleteHandler.INSTANCE;
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        int keyMarker = CoroutineExceptionHandler.a0;
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key.c;
        // Failures go to the LaunchExceptionHandler bound to this view model. The job dies with
        // viewModelScope, but the GlobalScope persist it started does not.
        BuildersKt.launch$default(viewModelScope, new LaunchExceptionHandler(key, this), null, new SafeLaunchCoroutine(job, onError, onComplete, null), 2, null);
    }

    public final void setTimerType(SettingsStore type) {
        // Compares by reference. Passing the current instance again launches nothing.
        if (this.timerType.getValue() == type) {
            return;
        }
        SetTimerTypeJob job = new SetTimerTypeJob(type, this, null);
        ErrorHandler onError = ErrorHandler.INSTANCE;
        CompleteHandler onComplete = CompleteHandler.INSTANCE;
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        int keyMarker = CoroutineExceptionHandler.a0;
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key.c;
        BuildersKt.launch$default(viewModelScope, new LaunchExceptionHandler(key, this), null, new SafeLaunchCoroutine(job, onError, onComplete, null), 2, null);
    }
}
