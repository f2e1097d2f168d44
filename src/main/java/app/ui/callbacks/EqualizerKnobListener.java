package app.ui.callbacks;

import com.music.player.ui.activity.EqualizerActivity;
import com.music.player.mvvm.ui.view.AnalogController;

// Listener attached to an AnalogController of the equalizer screen
public final class EqualizerKnobListener implements AnalogController.Listener {
    public final int kind;
    public final EqualizerActivity activity;

    public EqualizerKnobListener(EqualizerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
