/*
 * Copies a lyric file the user picked into the app's external lyric directory and reports the
 * outcome. PlayingResultCallback launches it with a picked Uri. invokeSuspend opens the Uri
 * through the content resolver, writes the stream with FileUtils and logs success or failure
 * events. On success it posts a LyricImportEvent pairing activity.lyricMusicId with the new path.
 * Any throwable from these steps escapes unchanged through rethrow.
 */
package app.ui.callbacks;

import android.net.Uri;

import com.music.player.ui.activity.PlayingActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;

import analytics.AdRevenueTracker;
import app.event.LyricImportEvent;
import app.media.FileUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.music.player.mvvm.ui.activity.PlayingActivity$onCreate$7$1", f = "PlayingActivity.kt", l = {}, m = "invokeSuspend")
public final class ImportLyricCoroutine extends SuspendLambda implements Function2 {
    public final PlayingActivity activity;
    public final Uri uri;

    @Override
    public Object invoke(Object obj, Object continuation) {
        // Each invoke builds a fresh instance with the given continuation and runs its body at
        // once. The first argument is ignored, and Unit is returned whatever the body returns.
        ImportLyricCoroutine coroutine = new ImportLyricCoroutine(this.activity, this.uri, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            x9.a_2.F(obj);
            InputStream inputStream = this.activity.getContentResolver().openInputStream(this.uri);
            String dirName = String.valueOf(this.activity.getExternalFilesDir("lyric"));
            String separator = File.separator;
            String path = this.uri.getPath();
            // A Uri without a path fails here with an exception, before anything is written.
            Intrinsics.checkNotNull(path);
            // The destination is the lyric directory, a separator and a name derived from the Uri
            // path by ab.l_2.A0.
            String uri = dirName + separator + ab.l_2.A0(path, "/", null, 2);
            if (FileUtils.writeStreamToFile(inputStream, uri, true)) {
                AdRevenueTracker.getInstance(this.activity).logEvent("歌词文件本地导入成功", "歌词文件本地导入成功");
                String path2 = this.uri.getPath();
                Intrinsics.checkNotNull(path2);
                // txt is tested first and lrc only when that test fails, so at most one type event
                // is logged, and none for other names.
                if (ab.h_2.L(path2, "txt", false, 2)) {
                    AdRevenueTracker.getInstance(this.activity).logEvent("歌词文件本地导入成功_txt", "歌词文件本地导入成功_txt");
                } else {
                    String path3 = this.uri.getPath();
                    Intrinsics.checkNotNull(path3);
                    if (ab.h_2.L(path3, "lrc", false, 2)) {
                        AdRevenueTracker.getInstance(this.activity).logEvent("歌词文件本地导入成功_lrc", "歌词文件本地导入成功_lrc");
                    }
                }
                // lyricMusicId is read when the event is built, so it must already hold the track
                // id; PlayingResultCallback sets it when it opens the text launcher.
                LyricImportEvent event = new LyricImportEvent(new Long(this.activity.lyricMusicId), uri);
                EventBus.b().f(event);
            } else {
                AdRevenueTracker.getInstance(this.activity).logEvent("歌词文件本地导入失败", "歌词文件本地导入失败");
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public ImportLyricCoroutine(PlayingActivity activity, Uri uri, Continuation<? super ImportLyricCoroutine> continuation) {
        // Arity 2 matches Function2.
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ImportLyricCoroutine(this.activity, this.uri, (Continuation) continuation);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, and the erased cast does no check, so the
        // original throwable escapes with its own type.
        throw (T) thrown;
    }
}
