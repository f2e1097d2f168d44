/*
 * Copies a local file into shared media storage and returns the new entry's content URI string.
 * The MIME type guessed from the file extension picks the audio or video collection and the public
 * folder under which the fixed rootPath folder is placed. On Android 10 and later the row is
 * inserted with a relative path and the bytes are written through the resolver; older builds
 * insert an absolute path and write the file directly. After a successful insert the entry is
 * resolved back to a file path for a media scan.
 */
package app.music.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.fileutil.MediaScanNotifier;
import app.media.FileUtils;
import app.media.UriUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@DebugMetadata(c = "com.music.player.mvvm.model.MusicTrimRepository$saveData$2", f = "MusicTrimRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveMediaFile extends SuspendLambda implements Function2<Object, Object, Object> {
    // The captured context and source path; create copies both into each new instance.
    public final Context $context;
    public final String $path;

    public SaveMediaFile(Context context, String path, Continuation<? super SaveMediaFile> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$path = path;
    }

    // Runs a fresh instance from create with the continuation taken from obj2.
    @Override
    public Object invoke(Object obj, Object obj2) {
        return

                ((SaveMediaFile) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        String uriString = null;
        Context context = this.$context;
        String sourcePath = this.$path;

        // Subfolder name appended under the chosen public folder in both storage branches.
        String rootPath = "PoPlayer";
        Intrinsics.checkNotNullParameter(rootPath, "rootPath");
        Uri uri = null;
        // Nothing is copied without a context or with a null or blank path; a blank path with a
        // context is returned as given.
        if (context != null && sourcePath != null && !StringsKt.isBlank(sourcePath)) {
            String fileName = null;
            int lastIndexOf = 0;
            // Takes the text after the last separator, so "/sdcard/a/song.mp3" gives "song.mp3"; a
            // path with no separator leaves fileName null.
            if (!(sourcePath == null || sourcePath.length() <= 0 || (lastIndexOf = sourcePath.lastIndexOf(File.separator)) <= -1 || lastIndexOf >= sourcePath.length())) {
                fileName = sourcePath.substring(lastIndexOf + 1, sourcePath.length());
            }

            final String title = fileName;
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            values.put(MediaStore.MediaColumns.TITLE, title);
            // The modification time is stored in seconds, hence the division of the millisecond
            // clock by 1000.
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            final String extension = FileUtils.splitFileName(new File(title).getName())[1];
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            // An extension that MimeTypeMap does not know yields null, which becomes an empty
            // string so the blank check below applies.
            String safeString = singleton.getMimeTypeFromExtension(extension);
            if (safeString == null) {
                safeString = "";
            }

            // Audio goes to the music collection, video to DCIM
            Uri EXTERNAL_CONTENT_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String directory = Environment.DIRECTORY_MUSIC;
            Intrinsics.checkNotNullExpressionValue(directory, "DIRECTORY_MUSIC");
            if (StringsKt.isBlank(safeString)) {
                safeString = "audio/*";
            } else if (StringsKt.startsWith(safeString, "video", false)) {
                EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                directory = Environment.DIRECTORY_DCIM;
                Intrinsics.checkNotNullExpressionValue(directory, "DIRECTORY_DCIM");
            }

            values.put("mime_type", safeString);
            // Puts a relative path such as the Music folder plus the rootPath folder; the Q branch
            // below puts the same key again with an identical string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StringBuilder sb = new StringBuilder();
                sb.append(directory);
                sb.append(File.separator);
                sb.append(rootPath);
                String relativePath = sb.toString();
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            }

            try {
                // Android 10+ writes through the content resolver; older versions write the file path directly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(directory);
                    sb2.append(File.separator);
                    sb2.append(rootPath);
                    String relativePath2 = sb2.toString();
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath2);
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver != null) {
                        // insert returns null when no row is created; then no copy happens and the
                        // source path is returned.
                        uri = contentResolver.insert(EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            // Both streams close when the block ends; if openOutputStream gives
                            // null the bytes are read and dropped while the row and its URI
                            // remain.
                            try (OutputStream openOutputStream = contentResolver.openOutputStream(uri);
                                 BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(sourcePath)))) {
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int i = bufferedInputStream.read(buffer);
                                if (i == -1) {
                                    break;
                                }

                                if (openOutputStream != null) {
                                    openOutputStream.write(buffer, 0, i);
                                }

                            }
                            }
                        }
                    }

                } else {
                    // Builds an absolute path of external storage, the public folder, rootPath and
                    // the file name, stored as the row's data path.
                    StringBuilder sb22 = new StringBuilder();
                    sb22.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    String separator = File.separator;
                    sb22.append(separator);
                    sb22.append(directory);
                    sb22.append(separator);
                    sb22.append(rootPath);
                    sb22.append(separator);
                    sb22.append(title);
                    final String path = sb22.toString();
                    values.put(MediaStore.MediaColumns.DATA, path);
                    ContentResolver contentResolver2 = context.getContentResolver();

                    if (contentResolver2 != null) {
                        uri = contentResolver2.insert(EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            // Missing parent folders are created before FileOutputStream opens the
                            // target.
                            File file = new File(path);
                            File parentFile = file.getParentFile();
                            if (parentFile != null) {
                                if (!parentFile.exists()) {
                                    parentFile.mkdirs();
                                }

                            }

                            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                                 BufferedInputStream bufferedInputStream2 = new BufferedInputStream(new FileInputStream(new File(sourcePath)))) {
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int i2 = bufferedInputStream2.read(bArr);
                                if (i2 == -1) {
                                    break;
                                }

                                fileOutputStream.write(bArr, 0, i2);
                            }
                            }
                        }
                    }

                }

            } catch (IOException e) {
                // An IOException ends the copy, and any row already inserted is removed, so its
                // URI is not returned.
                e.toString();
                // Only IOException is caught here; other exceptions leave invokeSuspend uncaught,
                // and after deletion uri is null so the source path is returned.
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                    uri = null;
                }

            }


            // The new URI is mapped back to a file path; a null or blank path skips the scan,
            // otherwise a MediaScanNotifier is constructed for that file and not kept.
            if ((uri == null ? null : uri.toString()) != null) {
                String path2 = UriUtils.getPathFromUri(context, uri.toString());
                if (path2 != null && !StringsKt.isBlank(path2)) {
                    new MediaScanNotifier(context, new File(path2));
                }

            }

            if (uri == null) {
                uriString = null;
            } else {
                uriString = uri.toString();
            }

            // The URI string when a row exists, else the unchanged source path.
            return uriString == null ? sourcePath : uriString;
        }

        // Without a context there is no result; otherwise the original path is returned unchanged
        return context == null ? null : sourcePath;
    }

    // Creates a new instance with the same context and path, bound to the given continuation.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {


        return (Continuation<Unit>) (Continuation) new SaveMediaFile(this.$context, this.$path, (Continuation) continuation);
    }
}
