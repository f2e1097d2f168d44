package app.retriever;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Uri of a file for MediaMetadataRetriever.setDataSource(Context, Uri). */
public final class MediaUris {
    public static Uri fromFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
