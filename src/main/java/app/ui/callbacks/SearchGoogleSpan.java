/*
 * Clickable text span on the lyric chooser that, when tapped, logs an event and closes the screen,
 * returning the current search text to the caller. It also draws itself in a fixed blue.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import analytics.AdRevenueTracker;
import app.ui.binding.SearchPageBinding;
import com.music.player.mvvm.ui.activity.ChooseLyricActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SearchGoogleSpan extends ClickableSpan {

    public final ChooseLyricActivity activity;

    public SearchGoogleSpan(ChooseLyricActivity activity) {
        this.activity = activity;
    }

    //点击span
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        AdRevenueTracker instance = AdRevenueTracker.getInstance(this.activity);
        instance.logEvent("\u5173\u8054\u6b4c\u8bcd\u70b9\u51fbGoogle\u641c\u7d22",
                "\u5173\u8054\u6b4c\u8bcd\u70b9\u51fbGoogle\u641c\u7d22");

        //返回并跳转
        SearchPageBinding binding = activity.binding;
        // The text is returned as the "searchContent" extra under result code 30002. An unset
        // binding throws before any result is set, so the screen stays open in that case.
        if (binding != null) {
            String str = binding.searchInput.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("searchContent", str);
            activity.setResult(30002, intent);
            activity.finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        super.updateDrawState(textPaint);
        // The colour is set after super.updateDrawState, which applies the link colour and
        // underline, so this blue replaces the link colour while the underline stays.
        textPaint.setColor(Color.parseColor("#007DFF"));
    }
}
