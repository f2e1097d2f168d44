/*
 * Immutable holder for one string; the constructor throws on null before storing it, so content is
 * never null.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class StringFormatUtils {

    public final String content;

    public StringFormatUtils(String content) {
        super();
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }
}
