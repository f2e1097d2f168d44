/*
 * Reads a lyric file for LyricEditViewModel, publishing its text to lyricText and to lyricSynced
 * whether every line looks time-synced. The file is read twice: a first pass feeds raw bytes to
 * the detector, and a second pass decodes lines with the charset taken from detector.f. Any
 * Throwable is passed through rethrow, so checked I/O errors leave invokeSuspend unchanged.
 */
package app.viewmodel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Objects;

@bd.e_2(c = "com.music.player.ui.viewmodel.LyricEditViewModel$loadLyric$1", f = "LyricEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadLyricCoroutine extends bd.h_2 implements gd.p_2 {
    public final LyricEditViewModel viewModel;
    public final String $path;

    public LoadLyricCoroutine(LyricEditViewModel viewModel, String path, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.$path = path;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object value, zc.d_2<?> continuation) {
        LyricEditViewModel lyricEditViewModel = this.viewModel;
        String path = this.$path;
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new LoadLyricCoroutine(lyricEditViewModel, path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        zc.d_2 continuation = (zc.d_2) completion;
        a4.p_2.e(continuation, "completion");
        // Runs a fresh instance at once with Unit and returns its result.
        return new LoadLyricCoroutine(this.viewModel, this.$path, continuation).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            u4.j_2.x(result);
            File file = new File(this.$path);
            // A missing file yields empty text and lyricSynced false rather than an error.
            if (!file.exists()) {
                this.viewModel.lyricText.l("");
                this.viewModel.lyricSynced.l(Boolean.FALSE);
            } else {
                FileInputStream fileInputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                // detects the file's charset from its bytes
                ye.c_2 detector = new ye.c_2(null);
                // Feeds 1024-byte chunks until read returns zero or less, or until detector.b is
                // true, which ends the pass early.
                while (true) {
                    int intValue = new Integer(fileInputStream.read(buffer)).intValue();
                    if (new Integer(intValue).intValue() <= 0 || detector.b) {
                        break;
                    }
                    detector.b(buffer, 0, intValue);
                }
                // detector.a() runs after the last chunk and before detector.f is read below.
                detector.a();
                fileInputStream.close();
                // A second stream is opened because the first one was consumed and closed by the
                // detection pass.
                FileInputStream lyricStream = new FileInputStream(this.$path);
                try {
                // When detector.f is null, the text is decoded as UTF-8.
                InputStreamReader inputStreamReader = new InputStreamReader(lyricStream, detector.f == null ? "UTF-8" : detector.f);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                boolean synced = true;
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine drops line terminators, so each line is re-joined with '\n' and the
                    // text ends with '\n' whenever the file has any line.
                    sb.append(readLine).append('\n');
                    // Once one line fails, synced stays false and later lines are only appended,
                    // not checked.
                    if (synced) {
                        LyricEditViewModel lyricEditViewModel = this.viewModel;
                        Objects.requireNonNull(lyricEditViewModel);
                        // an empty line, a tag line or a timed line keeps the lyric synced
                        boolean lineSynced;
                        // Example: "[ar:Name]" passes timeTagPattern and counts as synced. "Hello"
                        // matches neither pattern, so whatever closeIndex is, it clears synced.
                        if (readLine.length() != 0) {
                            int closeIndex = pd.l_2.c0(readLine, "]", 0, false, 6);
                            if (!lyricEditViewModel.timeTagPattern.a(readLine)) {
                                lineSynced = closeIndex > 0 ? lyricEditViewModel.timeStampPattern.a(readLine) : false;
                            } else {
                                lineSynced = true;
                            }
                        } else {
                            lineSynced = true;
                        }
                        if (!lineSynced) {
                            synced = false;
                        }
                    }
                }
                // lyricSynced is set before lyricText, and both are set only after the whole file
                // has been read.
                this.viewModel.lyricSynced.l(Boolean.valueOf(synced));
                this.viewModel.lyricText.l(sb.toString());
                detector.c();
                bufferedReader.close();
                lyricStream.close();
                inputStreamReader.close();
                } finally {
                    lyricStream.close();
                }
            }
            return wc.k_2.a;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable escape as it is; the RuntimeException
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
