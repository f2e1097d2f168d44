/*
 * Coroutine body that restores the saved app language: it reads a language tag from the
 * language_config preferences, defaulting to the tag LocaleUtils.getLocaleTag returns for the
 * context, and passes it to LocaleUpdater.applyLanguage. It contains no suspension point, so once
 * started it runs straight through.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.music.player.utils.LanguageService$changeAppContext$1", f = "LanguageService.kt", l = {}, m = "invokeSuspend")
public final class LanguageConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public LanguageConfigCoroutine(Context context, Continuation<? super LanguageConfigCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        LanguageConfigCoroutine languageConfigCoroutine = new LanguageConfigCoroutine(this.context, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        languageConfigCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failed result.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        String language = LocaleUtils.getLocaleTag(context);
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        Intrinsics.checkNotNullParameter(language, "defaultValue");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(language, "defaultValue");
        // Any failure reading preferences is swallowed and the default tag is used instead.
        try {
            if (!TextUtils.isEmpty("LANGUAGE")) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("language_config", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context\n                …ME, Context.MODE_PRIVATE)");
                language = sharedPreferences.getString("LANGUAGE", language);
            }
        } catch (Exception ignored) {
        }
        String result = String.valueOf(language);
        LocaleUpdater.applyLanguage(this.context, result);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a new instance per coroutine start so no state is shared between runs; only the
        // context is carried over.
        return (Continuation<Unit>) (Continuation) new LanguageConfigCoroutine(this.context, (Continuation) continuation);
    }
}
