/*
 * Builds a language-COUNTRY tag from the first locale of the current resource configuration.
 */
package app.media;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class LocaleUtils {
    // Builds a "language-COUNTRY" tag from the current configuration locale
    public static final String getLocaleTag(Context context) {
        // API 24 and later read the first entry of the locale list, older versions the single
        // locale field; the locale is fetched twice, once for language and once for country.
        // English in the United States gives "en-US"; with no country set the result ends in a
        // bare hyphen, as in "en-".
        StringBuilder localeTagBuilder = new StringBuilder();
        int sdkInt = Build.VERSION.SDK_INT;
        Locale locale;
        if (sdkInt >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        localeTagBuilder.append(language).append('-');
        Locale countryLocale;
        if (sdkInt >= 24) {
            countryLocale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            countryLocale = context.getResources().getConfiguration().locale;
        }
        String country = countryLocale.getCountry();
        localeTagBuilder.append(country);
        return localeTagBuilder.toString();
    }
}
