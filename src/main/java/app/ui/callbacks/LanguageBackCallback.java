/*
 * Back-press handler for the language screen that closes it with result code -1, the
 * Activity.RESULT_OK value.
 */
package app.ui.callbacks;

import androidx.activity.OnBackPressedCallback;

import com.music.player.mvvm.ui.activity.LanguageActivity;

public final class LanguageBackCallback extends OnBackPressedCallback {

    public final LanguageActivity activity;

    public LanguageBackCallback(LanguageActivity activity) {
        // Passing true enables the callback at once, so back presses reach it instead of the
        // default finish.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
