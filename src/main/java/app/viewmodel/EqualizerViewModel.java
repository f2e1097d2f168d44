/*
 * Holds equalizer UI state as LiveData and applies changes to it. Toggling the equalizer updates
 * PlayConfig in memory, persists the value on the IO scope, logs one of two analytics events and
 * sends the new state to the player service. A preset change updates memory and persists the value
 * the same way, then posts it to observers.
 */
package app.viewmodel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import analytics.AdRevenueTracker;
import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import app.datastore.SetEqualizerEnableKt;
import app.datastore.SetEqualizerPresetKt;
import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;

public final class EqualizerViewModel extends BaseViewModel {
    public MutableLiveData<Integer> preset = new MutableLiveData<Integer>();
    public MutableLiveData<Short> bandLevelA = new MutableLiveData<Short>();
    public MutableLiveData<Short> bandLevelB = new MutableLiveData<Short>();


    /**
     * Despite its name, muted is stored as equalizerEnable. True logs the "on" event and false
     * the "off" event.
     */
    public final void setEqualizerEnable(AppCompatActivity activity, boolean muted) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // The in-memory flag is set before the asynchronous save is launched, so code that reads
        // PlayConfig right away sees the new value.
        PlayConfig.equalizerEnable = muted;


        CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetEqualizerEnableKt.setEqualizerEnable(muted, continuation), 3, null);

        if (muted) {
            AdRevenueTracker.getInstance(activity).logEvent("均衡器打开","均衡器打开");
        } else {
            AdRevenueTracker.getInstance(activity).logEvent("均衡器关闭","均衡器关闭");
        }
        // The service receives the new state as the NORMAL_VALUE extra on the intent built by
        // EqualizerStateIntentSetter.
        PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_CHANGE_EQUALIZER_STATE", new EqualizerStateIntentSetter(muted));
    }

    public final void setPreset(int value) {
        Integer current = this.preset.getValue();
        // Repeated values are skipped. If the current preset is 2 and value is 2, nothing happens;
        // if no preset has been set yet, the value is always applied.
        if (current == null || current != value) {
            PlayConfig.equalizerPreset = value;
            CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetEqualizerPresetKt.setEqualizerPreset(value, continuation), 3, null);
            // postValue updates observers on the main thread later. Until then getValue still
            // returns the old preset, so two quick calls with the same value can both be written.
            this.preset.postValue(value);
        }

    }
}
