// Stand-in for the native AV editor's ExportTask (hl.productor.aveditor, native, not served).
// It carries out a SerializeEditData on a worker thread: the chosen ranges of the input file are
// cut into the output file without re-encoding (whole MPEG audio frames of an MP3 file, PCM
// blocks of a WAV file). The result goes, on the main thread, to the job set on the task when
// that job is an ExportListener.
package hl.productor.aveditor.ffmpeg;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExportTask {
    public static boolean enabled = true;

    public interface ExportListener {
        void onExportFinish(String outputPath);

        void onExportError(String message);
    }

    public Object job;

    public ExportTask(Activity activity, int type, SerializeEditData data, String tag, Boolean hardware) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error = null;
            try {
                cut(data);
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            String message = error;
            main.post(() -> {
                if (job instanceof ExportListener) {
                    if (message == null) {
                        ((ExportListener) job).onExportFinish(data.trimFilePath.get(0));
                    } else {
                        ((ExportListener) job).onExportError(message);
                    }
                }
            });
        }).start();
    }

    /** 1 when the output is an audio file (by its extension), else 0. */
    public static int checkAudioOnly(String path) {
        String name = path == null ? "" : path.toLowerCase();
        for (String ext : new String[]{".mp3", ".aac", ".m4a", ".wav", ".ogg", ".flac", ".amr"}) {
            if (name.endsWith(ext)) return 1;
        }
        return 0;
    }

    static void cut(SerializeEditData data) throws Exception {
        if (data == null) throw new IllegalArgumentException("no edit data");
        byte[] in = AudioWaveForm.readAll(new File(data.inputFilePath.get(0)));
        List<long[]> parts = parts(in);
        if (parts.isEmpty()) throw new IllegalArgumentException("unsupported audio file");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean wav = isWav(in);
        int block = wav ? Math.max(1, u16(in, (int) wavFmt(in) + 20)) : 1;
        for (int i = 0; i < Math.max(1, data.trimTotalNum); i++) {
            long start = data.trimStartTime[i];
            long end = start + data.trimDuration[i];
            for (long[] p : parts) {
                if (wav) {
                    // one part: the data chunk; the range maps onto whole sample blocks
                    long from = p[0] + Math.min(p[1], start * p[1] / Math.max(1, p[3])) / block * block;
                    long to = p[0] + Math.min(p[1], end * p[1] / Math.max(1, p[3])) / block * block;
                    if (to > from) out.write(in, (int) from, (int) (to - from));
                } else if (p[2] >= start && p[2] < end) {
                    out.write(in, (int) p[0], (int) p[1]);
                }
            }
        }
        byte[] body = out.toByteArray();
        File file = new File(data.trimFilePath.get(0));
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (wav) {
                int fmt = (int) wavFmt(in);
                int fmtSize = (int) u32(in, fmt + 4);
                fos.write(new byte[]{'R', 'I', 'F', 'F'});
                fos.write(le32(4 + 8 + fmtSize + 8 + body.length));
                fos.write(new byte[]{'W', 'A', 'V', 'E'});
                fos.write(in, fmt, 8 + fmtSize);
                fos.write(new byte[]{'d', 'a', 't', 'a'});
                fos.write(le32(body.length));
            }
            fos.write(body);
        }
    }

    /** The file's timed parts: {offset, length, start ms, duration ms}. */
    static List<long[]> parts(byte[] d) {
        List<long[]> parts = new ArrayList<>();
        if (isWav(d)) {
            long fmt = wavFmt(d);
            int pos = 12;
            while (fmt > 0 && pos + 8 <= d.length) {
                long size = u32(d, pos + 4);
                if (d[pos] == 'd' && d[pos + 1] == 'a' && d[pos + 2] == 't' && d[pos + 3] == 'a') {
                    long len = Math.min(size, d.length - pos - 8);
                    long byteRate = Math.max(1, u32(d, (int) fmt + 16));
                    parts.add(new long[]{pos + 8, len, 0, len * 1000 / byteRate});
                    break;
                }
                pos += 8 + size + (size & 1);
            }
            return parts;
        }
        int pos = 0;
        if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            pos = 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
        }
        double time = 0;
        while (pos + 4 <= d.length) {
            int len = frameLength(d, pos);
            if (len <= 0 || pos + len > d.length) {
                pos++; // not a frame header here: look further
                continue;
            }
            double ms = frameMs(d, pos);
            parts.add(new long[]{pos, len, Math.round(time), Math.round(ms)});
            time += ms;
            pos += len;
        }
        return parts;
    }

    private static final int[][] BITRATES = {
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}, // MPEG-1 layer III
            {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384}, // MPEG-1 layer II
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}}; // MPEG-2/2.5 layers II, III
    private static final int[] RATES = {44100, 48000, 32000};

    private static int frameLength(byte[] d, int p) {
        if ((d[p] & 0xff) != 0xff || (d[p + 1] & 0xe0) != 0xe0) return 0;
        int version = (d[p + 1] >> 3) & 3; // 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5
        int layer = (d[p + 1] >> 1) & 3; // 1 layer III, 2 layer II
        int bitrateIndex = (d[p + 2] >> 4) & 15;
        int rateIndex = (d[p + 2] >> 2) & 3;
        if (version == 1 || (layer != 1 && layer != 2) || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int table = version != 3 ? 2 : (layer == 1 ? 0 : 1);
        int bitrate = BITRATES[table][bitrateIndex - 1] * 1000;
        int rate = RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int padding = (d[p + 2] >> 1) & 1;
        int factor = (version != 3 && layer == 1) ? 72 : 144;
        return factor * bitrate / rate + padding;
    }

    private static double frameMs(byte[] d, int p) {
        int version = (d[p + 1] >> 3) & 3;
        int layer = (d[p + 1] >> 1) & 3;
        int rate = RATES[(d[p + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int samples = (version != 3 && layer == 1) ? 576 : 1152;
        return samples * 1000.0 / rate;
    }

    private static boolean isWav(byte[] d) {
        return d.length >= 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F'
                && d[8] == 'W' && d[9] == 'A' && d[10] == 'V' && d[11] == 'E';
    }

    /** Offset of the "fmt " chunk header, 0 when there is none. */
    private static long wavFmt(byte[] d) {
        int pos = 12;
        while (pos + 8 <= d.length) {
            long size = u32(d, pos + 4);
            if (d[pos] == 'f' && d[pos + 1] == 'm' && d[pos + 2] == 't' && d[pos + 3] == ' ') return pos;
            pos += 8 + size + (size & 1);
        }
        return 0;
    }

    private static long u32(byte[] d, int p) {
        return (d[p] & 0xffL) | (d[p + 1] & 0xffL) << 8 | (d[p + 2] & 0xffL) << 16 | (d[p + 3] & 0xffL) << 24;
    }

    private static int u16(byte[] d, int p) {
        return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8;
    }

    private static byte[] le32(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }
}
