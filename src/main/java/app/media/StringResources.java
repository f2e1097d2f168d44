/*
 * Looks up string resources through the application context, so results follow that context's
 * current locale configuration.
 */
package app.media;

import android.text.TextUtils;

import androidx.annotation.StringRes;

public final class StringResources {
    /** The string resource resId in the app's current language. */
    public static String getStrResource(@StringRes int resId) {
        return AppContextHolder.getAppContext().getResources().getString(resId);
    }

    public static String getString3(@StringRes int resId, Object... args) {
        String string = AppContextHolder.getAppContext().getResources().getString(resId);
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // Formats only when arguments are given, so a string with a literal percent sign is
        // returned untouched when called with none.
        return args.length > 0 ? String.format(string, args) : string;
    }
}
