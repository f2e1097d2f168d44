/*
 * Copies the bytes behind a content URI string into a file at a given path and yields a Boolean
 * telling whether a full read loop ran. The constructor captures context, source URI and
 * destination path; invoke builds a fresh copy through create and runs invokeSuspend on it at
 * once. invokeSuspend parses the URI, creates missing parent folders, opens the source through the
 * ContentResolver, streams it into a FileOutputStream in 1024-byte chunks and closes both streams
 * in a finally block whatever happens.
 */
package app.music.repository;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.media.DebugLog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@DebugMetadata(c = "com.music.player.mvvm.model.MusicTrimRepository$saveFileFromMedia$2", f = "MusicTrimRepository.kt", l = {}, m = "invokeSuspend")
public final class CopyUriToFile extends SuspendLambda implements Function2<Object, Object, Object> {
    // The three captured arguments, read by invokeSuspend and passed on unchanged by create so
    // each new instance copies the same source to the same target.
    public final Context $context;
    public final String $descFilePath;
    public final String $sourceUri;

    public CopyUriToFile(Context context, String sourceUri, String descFilePath, Continuation<? super CopyUriToFile> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$sourceUri = sourceUri;
        this.$descFilePath = descFilePath;
    }

    // create ignores obj and takes the continuation from obj2; the returned instance runs its body
    // immediately with Unit as the resumed value.
    @Override
    public Object invoke(Object obj, Object obj2) {
        return

                ((CopyUriToFile) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {

        // Rethrows if the resumed value is a failure result, so the copy only starts on a normal
        // resume.
        ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        String sourceUri = this.$sourceUri;
        String descFilePath = this.$descFilePath;
        // A null destination throws here, before any URI parsing or file access.
        Intrinsics.checkNotNullParameter(descFilePath, "descFilePath");
        Uri uri = null;
        // A null or empty sourceUri leaves uri null, and a parse exception is swallowed with the
        // same effect, so the method then returns false without touching the file system.
        try {
            if (!TextUtils.isEmpty(sourceUri)) {
                uri = Uri.parse(sourceUri);
            }

        } catch (Exception e) {
            e.toString();
        }


        boolean copied = false;
        if (uri != null) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {

                File file = new File(descFilePath);
                File parentFile = file.getParentFile();
                // The parent folders must exist before the FileOutputStream below can open the
                // file.
                if (!parentFile.exists()) {
                    File parentFile2 = file.getParentFile();
                    parentFile2.mkdirs();
                }


                // With a null context there is no resolver and no input stream, yet the output
                // file is still opened below, so the destination is created or truncated to zero
                // bytes while the result stays false.
                ContentResolver contentResolver = context == null ? null : context.getContentResolver();
                if (contentResolver != null) {
                    inputStream = contentResolver.openInputStream(uri);
                }

                fileOutputStream = new FileOutputStream(file);
                if (inputStream != null) {
                    // Copies in 1024-byte chunks; a 2500-byte source is written as 1024, 1024 and
                    // 452 bytes, then read returns -1 and the loop ends.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int i = inputStream.read(buffer);
                        if (i == -1) {
                            break;
                        }


                        fileOutputStream.write(buffer, 0, i);
                    }

                    // Set only once read has reported end of stream, so a failure inside the loop
                    // leaves the result false.
                    copied = true;
                }

                if (inputStream != null) {
                    inputStream.close();
                }

                fileOutputStream.close();
            } catch (Exception e2) {


                // Any exception from folder creation, opening or copying is logged and swallowed;
                // the method still returns the current value of copied instead of throwing.
                DebugLog.logInfo(e2.toString());
            } finally {
                // Closes each stream again however the try ended, ignoring close errors, so a
                // failure mid-copy does not leave a stream open.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }

        }

        return Boolean.valueOf(copied);
    }

    // Builds a new instance with the same captured context, URI and path, bound to the given
    // continuation.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {


        return (Continuation<Unit>) (Continuation) new CopyUriToFile(this.$context, this.$sourceUri, this.$descFilePath, (Continuation) continuation);
    }
}
