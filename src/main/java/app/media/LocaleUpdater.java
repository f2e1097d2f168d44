/*
 * Switches the app's resource locale to a given language tag. applyLanguage filters out null or
 * empty tags, and updateResources maps the tag to a Locale and writes it into the configuration of
 * the context's Resources, so later resource lookups through those Resources use the new language.
 */
package app.media;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleUpdater {
    public static final void applyLanguage(Context context, String locale) {
        Intrinsics.checkNotNullParameter(context, "context");
        // TextUtils.isEmpty treats null as empty too, so neither reaches updateResources, which
        // would throw on language.hashCode().
        if (TextUtils.isEmpty(locale)) {
            return;
        }
        updateResources(context, locale);
    }

    public static final Context updateResources(Context context, String language) {
        DebugLog.logInfo("updateResources: language:%s", language);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        // Case labels are String hash codes of the four Chinese tags, each confirmed by equals; zh
        // and zh-CN map to simplified Chinese, zh-HK and zh-TW to traditional Chinese, and any
        // other tag, including one whose hash merely collides, goes through Locale.forLanguageTag,
        // so en-US becomes English (United States).
        switch (language.hashCode()) {
            case 3886:
                if (!language.equals("zh")) {
                    locale = Locale.forLanguageTag(language);
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…g(language)\n            }");
                    break;
                } else {
                    locale = Locale.SIMPLIFIED_CHINESE;
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…IED_CHINESE\n            }");
                    break;
                }
            case 115813226:
                if (!language.equals("zh-CN")) {
                    locale = Locale.forLanguageTag(language);
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…g(language)\n            }");
                    break;
                } else {
                    locale = Locale.SIMPLIFIED_CHINESE;
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…IED_CHINESE\n            }");
                    break;
                }
            case 115813378:
                if (!language.equals("zh-HK")) {
                    locale = Locale.forLanguageTag(language);
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…g(language)\n            }");
                    break;
                } else {
                    locale = Locale.TRADITIONAL_CHINESE;
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…NAL_CHINESE\n            }");
                    break;
                }
            case 115813762:
                if (!language.equals("zh-TW")) {
                    locale = Locale.forLanguageTag(language);
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…g(language)\n            }");
                    break;
                } else {
                    locale = Locale.TRADITIONAL_CHINESE;
                    Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…NAL_CHINESE\n            }");
                    break;
                }
            default:
                locale = Locale.forLanguageTag(language);
                Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…g(language)\n            }");
                break;
        }
        // From API 24 the locale is also set as a one-element LocaleList; both branches keep the
        // deprecated locale field in step and apply the change through updateConfiguration, which
        // mutates the Resources in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locale = locale;
            configuration.setLocales(new LocaleList(locale));
            context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, displayMetrics);
        } else {
            configuration.setLocale(locale);
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
        }
        // Returns the context it was given; the change lives in its Resources.
        return context;
    }
}
