/*
 * Immutable pair of an optional Long id and a required path; a null path throws at construction.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPathRef {

    public final Long id;
    public final String path;

    public MediaPathRef(Long id, String path) {
        super();
        Intrinsics.checkNotNullParameter(path, "path");
        this.id = id;
        this.path = path;
    }
}
