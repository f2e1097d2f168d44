/*
 * Turns subscription price strings into numbers and subscription ids into localized period labels.
 * Price parsing keeps only digits, '.' and '^' before calling `Float.parseFloat`, and returns 0 on
 * any failure. Both label methods test the id for "year", then "month", then "week",
 * case-sensitively. The first match wins, so "month_year" yields the year label.
 */
package app.media;

import android.content.Context;

import java.util.regex.Pattern;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.dialog.StringResourceKt;
import kotlin.jvm.internal.Intrinsics;

public final class VipPriceUtil {
    /**
     * Strips every run of characters other than digits, '.' and '^'. For example "$4.99/mo"
     * becomes "4.99" and returns 4.99, and "1,299.00" becomes "1299.00". A string with no digits
     * leaves nothing parseable, so the exception is printed and 0.0f is returned.
     */
    public static final float parsePrice(String priceStr) {
        Intrinsics.checkNotNullParameter(priceStr, "priceStr");
        try {
            Intrinsics.checkNotNullParameter("[^\\d^\\.]+", "pattern");
            Pattern compile = Pattern.compile("[^\\d^\\.]+");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            Intrinsics.checkNotNullParameter(compile, "nativePattern");
            Intrinsics.checkNotNullParameter(priceStr, "input");
            Intrinsics.checkNotNullParameter("", "replacement");
            String replaceAll = compile.matcher(priceStr).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
            return Float.parseFloat(replaceAll);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    /**
     * Returns the VIP-styled label for the matched period. When no keyword matches, it returns
     * "%s".
     */
    public static final String getVipPeriodText(Context context, String subId) {
        if (kotlin.text.StringsKt.contains(subId, "year", false)) {
            return StringResourceKt.getString2(context, R.string.str_vip_year, "mContext.resources.getSt\u2026ng(R.string.str_vip_year)");
        } else if (kotlin.text.StringsKt.contains(subId, "month", false)) {
            return StringResourceKt.getString2(context, R.string.str_vip_month, "mContext.resources.getSt\u2026g(R.string.str_vip_month)");
        } else if (kotlin.text.StringsKt.contains(subId, "week", false)) {
            return StringResourceKt.getString2(context, R.string.str_vip_week, "mContext.resources.getSt\u2026ng(R.string.str_vip_week)");
        } else {
            return "%s";
        }
    }

    /**
     * Returns the plain period label for the matched period. When no keyword matches, it returns
     * an empty string.
     */
    public static final String getPeriodText(Context context, String subId) {
        Intrinsics.checkNotNullParameter(subId, "subId");
        if (kotlin.text.StringsKt.contains(subId, "year", false)) {
            return StringResourceKt.getString2(context, R.string.str_year, "mContext.resources.getString(R.string.str_year)");
        } else if (kotlin.text.StringsKt.contains(subId, "month", false)) {
            return StringResourceKt.getString2(context, R.string.str_month, "mContext.resources.getString(R.string.str_month)");
        } else if (!kotlin.text.StringsKt.contains(subId, "week", false)) {
            return "";
        } else {
            return StringResourceKt.getString2(context, R.string.str_week, "mContext.resources.getString(R.string.str_week)");
        }
    }
}
