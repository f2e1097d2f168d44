/*
 * Text watcher on the lyric chooser's search field that logs one analytics event after each
 * change; the before and during callbacks do nothing.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import analytics.AdRevenueTracker;
import com.music.player.mvvm.ui.activity.ChooseLyricActivity;

public final class LyricSearchTextWatcher implements TextWatcher {

    public final ChooseLyricActivity activity;

    /**
     * Runs after every edit, so typing a five-letter word logs five events. The text itself is
     * never read.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        this.logSearchKeyChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public LyricSearchTextWatcher(ChooseLyricActivity activity) {
        this.activity = activity;
    }

    private void logSearchKeyChanged() {
        AdRevenueTracker instance = AdRevenueTracker.getInstance(this.activity);
        instance.logEvent("\u5173\u8054\u6b4c\u8bcd\u66f4\u6539\u641c\u7d22\u5173\u952e\u8bcd",
                "\u5173\u8054\u6b4c\u8bcd\u66f4\u6539\u641c\u7d22\u5173\u952e\u8bcd");
    }
}
