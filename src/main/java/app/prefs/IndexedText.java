/*
 * Immutable pairing of an int index with a string; a null content throws at construction, so
 * content is never null.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedText {

    public final int index;
    public final String content;

    public IndexedText(int index, String content) {
        super();
        Intrinsics.checkNotNullParameter(content, "content");
        this.index = index;
        this.content = content;
    }
}
