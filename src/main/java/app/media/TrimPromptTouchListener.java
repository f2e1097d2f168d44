/*
 * Dismisses the trim prompt on a finger-down touch. It hides the prompt layout, stores true under
 * a fixed PlayConfig key, fires the layout's click and asks the presenter to show the
 * double-finger hint.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.datastore.PlayConfig;
import kotlin.jvm.internal.Intrinsics;

public final class TrimPromptTouchListener implements View.OnTouchListener {
    public final LinearLayout promptLayout;
    public final MusicTrimPresenter presenter;

    public TrimPromptTouchListener(LinearLayout linearLayout, MusicTrimPresenter musicTrimPresenter) {
        this.promptLayout = linearLayout;
        this.presenter = musicTrimPresenter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        LinearLayout promptLayout = this.promptLayout;
        MusicTrimPresenter presenter = this.presenter;
        Intrinsics.checkNotNullParameter(promptLayout, "$it");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        // Every touch is consumed, but only ACTION_DOWN acts. Move and up events return true with
        // no effect.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        promptLayout.setVisibility(View.GONE);
        PlayConfig.setBoolean("shared_pref_beats_dialog_trim_prompt", true);
        // Calling performClick after handling the touch keeps the view's click behaviour,
        // including accessibility click events.
        promptLayout.performClick();
        presenter.showDoubleFingerHint();
        return true;
    }
}
