/*
 * Switches the service's audio effects on or off in one pass with no suspension point. Both create
 * and invoke build a fresh instance that carries the requested flag and the service. The effects
 * live in static fields of AudioPlayerService, which this code shares with initEqualizer. Turning
 * the effects off disables, releases and clears each effect that exists. Turning them on calls
 * initEqualizer only when the equalizer field is null.
 */
package app.player.jobs;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.music.player.mvvm.ui.service.AudioPlayerService$changeEqualizerState$1", f = "AudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class EqualizerStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Requested state: true asks for the effects to exist, and false tears them down.
    public final boolean $enabled;
    public final AudioPlayerService this$0;

    public EqualizerStateCoroutine(boolean enabled, AudioPlayerService audioPlayerService, Continuation<? super EqualizerStateCoroutine> $super2) {
        super(2, (Continuation) $super2);
        this.$enabled = enabled;
        this.this$0 = audioPlayerService;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Binds a copy of the captured flag and service to the given completion and ignores the
        // first argument.
        return (Continuation<Unit>) (Continuation) new EqualizerStateCoroutine(this.$enabled, this.this$0, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Runs the body at once on a new instance and hands back Unit.
        EqualizerStateCoroutine coroutine = new EqualizerStateCoroutine(this.$enabled, this.this$0, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // Enables the effects when missing, or disables and releases all of them.
    @Override
    public final Object invokeSuspend(Object obj) {
        Equalizer equalizer;
        Equalizer equalizer2;
        BassBoost bassBoost;
        Equalizer equalizer3;
        PresetReverb presetReverb;
        ResultKt.throwOnFailure(obj);
        if (this.$enabled) {
            AudioPlayerService audioPlayerService = AudioPlayerService.instance;
            equalizer = AudioPlayerService.equalizer;
            // Only the equalizer field is tested, so an existing equalizer skips initEqualizer
            // even when bassBoost or presetReverb is null.
            if (equalizer == null) {
                this.this$0.initEqualizer();
            }
        } else {
            AudioPlayerService audioPlayerService = AudioPlayerService.instance;
            equalizer2 = AudioPlayerService.equalizer;
            // Disables the effect before releasing it, then nulls the field so that a later enable
            // sees null and calls initEqualizer again rather than reusing a released effect.
            if (equalizer2 != null) {
                Intrinsics.checkNotNull(equalizer2);
                equalizer2.setEnabled(false);
                equalizer3 = AudioPlayerService.equalizer;
                Intrinsics.checkNotNull(equalizer3);
                equalizer3.release();
                AudioPlayerService.equalizer = null;
            }
            // Each effect is checked on its own, so a null equalizer does not stop the bass boost
            // or reverb from being released.
            bassBoost = AudioPlayerService.bassBoost;
            if (bassBoost != null) {
                Intrinsics.checkNotNull(bassBoost);
                bassBoost.setEnabled(false);
                BassBoost bassBoost2 = AudioPlayerService.bassBoost;
                Intrinsics.checkNotNull(bassBoost2);
                bassBoost2.release();
                AudioPlayerService.bassBoost = null;
            }
            presetReverb = AudioPlayerService.presetReverb;
            if (presetReverb != null) {
                Intrinsics.checkNotNull(presetReverb);
                presetReverb.setEnabled(false);
                PresetReverb presetReverb2 = AudioPlayerService.presetReverb;
                Intrinsics.checkNotNull(presetReverb2);
                presetReverb2.release();
                AudioPlayerService.presetReverb = null;
            }
        }
        return Unit.INSTANCE;
    }
}
