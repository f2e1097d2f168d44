/*
 * Clickable text span for ChooseLyricActivity. A click logs an analytics event, sets result code
 * 30003 and finishes the activity. When drawn, the span takes a fixed color parsed from a hex
 * string.
 */
package app.ui.callbacks;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.music.player.mvvm.ui.activity.ChooseLyricActivity;

import analytics.AdRevenueTracker;
import kotlin.jvm.internal.Intrinsics;

public final class LyricLinkSpan extends ClickableSpan {
    public final ChooseLyricActivity activity;

    public LyricLinkSpan(ChooseLyricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        AdRevenueTracker.getInstance(activity).logEvent("关联歌词点击本地导入", "关联歌词点击本地导入");
        activity.setResult(30003);
        activity.finish();
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The parent call runs first so the span keeps ClickableSpan's underline, while the color
        // set next replaces the link color.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#007DFF"));
    }
}
