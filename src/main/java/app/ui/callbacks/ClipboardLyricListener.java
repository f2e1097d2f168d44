/*
 * Reacts to a clipboard change on the lyric search screen by logging the new clipboard text and an
 * analytics event, then revealing the web container and retitling the screen with the
 * confirm-to-download string. onPrimaryClipChanged only forwards to a private helper that works on
 * the stored activity, whose binding must already be set.
 */
package app.ui.callbacks;

import android.content.ClipboardManager;
import android.view.View;

import analytics.AdRevenueTracker;
import app.util.ClipboardUtil;
import app.media.DebugLog;
import app.ui.binding.WebViewCardBinding;
import com.music.player.ui.activity.SearchLyricActivity;
import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ClipboardLyricListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final SearchLyricActivity activity;

    public ClipboardLyricListener(SearchLyricActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrimaryClipChanged() {
        this.activity(this.activity);
    }

    private void activity(SearchLyricActivity this_) {
        int noId = SearchLyricActivity.NO_ID;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        DebugLog.logDebug(Intrinsics.stringPlus("onPrimaryClipChanged: ", ClipboardUtil.INSTANCE.getClipboardText()));
        AdRevenueTracker instance = AdRevenueTracker.getInstance(this_);
        instance.logEvent("\u6b4c\u8bcdGoogle\u641c\u7d22\u6b4c\u8bcd\u6587\u672c\u590d\u5236\u6210\u529f",
                "\u6b4c\u8bcdGoogle\u641c\u7d22\u6b4c\u8bcd\u6587\u672c\u590d\u5236\u6210\u529f");
        // binding is read again before each use. If it is unset at either read, the call ends in
        // Kotlin's uninitialized-property exception rather than a plain NullPointerException, and
        // at the second read the container is already visible.
        WebViewCardBinding binding = this_.binding;
        if (binding != null) {
            binding.webContainer.setVisibility(View.VISIBLE);
            binding = this_.binding;
            if (binding != null) {
                binding.titleText.setText(R.string.str_confirm_to_download);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
