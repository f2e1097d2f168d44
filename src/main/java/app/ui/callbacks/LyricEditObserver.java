/*
 * LiveData observer for the lyric edit screen that either sets the search field's text or changes
 * its alignment, depending on the kind fixed at construction.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import app.ui.binding.SearchBarBinding;
import com.music.player.ui.activity.LyricEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LyricEditObserver implements Observer {

    /**
     * 0 expects Boolean values and changes gravity; any other value expects String values and sets
     * the text. A value of the wrong type fails with ClassCastException.
     */
    public final int kind;

    public final LyricEditActivity activity;

    public LyricEditObserver(LyricEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                this.applyGravity(activity, (Boolean) object); //布尔
                break;
            }
            default: {
                this.applyText(this.activity, (String) object);
                break;
            }
        }
    }

    private void applyText(LyricEditActivity this_, String str) {
        int noValue = LyricEditActivity.NO_VALUE;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        SearchBarBinding binding = this_.binding;
        if (binding != null) {
            binding.searchInput.setText((CharSequence) str);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    private void applyGravity(LyricEditActivity this_, Boolean bl) {
        int noValue = LyricEditActivity.NO_VALUE;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        SearchBarBinding binding = this_.binding;
        if (binding != null) {
            // 1 is Gravity.CENTER_HORIZONTAL, 8388611 is Gravity.START and 48 is Gravity.TOP, so
            // false gives top-centred text and true gives top-start text. A null Boolean throws
            // when unboxed.
            binding.searchInput.setGravity((!bl.booleanValue() ? 1 : 8388611) | 48);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
