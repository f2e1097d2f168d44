package app.media;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.datastore.PlayConfig;

/**
 * Hides the two-finger hint of the trim screen on the first touch and remembers that it was seen.
 */
public final class DismissOnTouchListener implements View.OnTouchListener {
    public final LinearLayout hintLayout;

    public DismissOnTouchListener(LinearLayout hintLayout) {
        this.hintLayout = hintLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        hintLayout.setVisibility(View.GONE);
        PlayConfig.setBoolean("shared_pref_beats_dialog_trim_double_finger_prompt", true);
        return true;
    }
}
