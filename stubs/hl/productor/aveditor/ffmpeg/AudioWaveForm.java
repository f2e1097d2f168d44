// Stand-in for the native AV editor's AudioWaveForm (hl.productor.aveditor, native, not served).
// It reads the file itself (no decoder here) and gives ten wave samples per second: PCM peaks for
// a WAV file; for an MP3 file the peak of the frame bytes read as 16-bit words, in place of loudness. The listener hears
// onInited on a worker thread once the samples are ready, or onAudioWaveExit when the file
// cannot be read.
package hl.productor.aveditor.ffmpeg;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class AudioWaveForm {
    public interface OnAudioWaveFormListener {
        void onAudioWaveExit(AudioWaveForm waveForm);

        void onBeatsInited(AudioWaveForm waveForm);

        void onInited(AudioWaveForm waveForm);
    }

    private final ArrayList<Short> samples = new ArrayList<>();
    private int readIndex;

    public AudioWaveForm(Context context, String path, String cacheDir, boolean beats, OnAudioWaveFormListener listener) {
        new Thread(() -> {
            try {
                byte[] data = readAll(new File(path));
                for (long[] part : ExportTask.parts(data)) {
                    // part: {offset, length, start ms, duration ms}
                    long end = part[2] + part[3];
                    for (long t = (part[2] + 99) / 100 * 100; t < end; t += 100) {
                        samples.add(level(data, part, t));
                    }
                }
                if (samples.isEmpty()) {
                    listener.onAudioWaveExit(this);
                } else {
                    listener.onInited(this);
                }
            } catch (Exception e) {
                listener.onAudioWaveExit(this);
            }
        }).start();
    }

    private static short level(byte[] data, long[] part, long timeMs) {
        int from = (int) (part[0] + (timeMs - part[2]) * part[1] / Math.max(1, part[3]));
        int to = (int) Math.min(part[0] + part[1], from + Math.max(2, part[1] / 10));
        int peak = 0;
        for (int i = from; i + 1 < to; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
        }
        return (short) Math.min(Short.MAX_VALUE, peak);
    }

    static byte[] readAll(File file) throws java.io.IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return data;
        }
    }

    /** Moves the read position to the given second. */
    public synchronized void seek(int second, int samplesPerSecond) {
        readIndex = Math.min(samples.size(), second * 10);
    }

    /** Copies up to size samples from the read position; 0 at the end. */
    public synchronized int getSampleData(short[] out, int size) {
        int count = Math.min(size, samples.size() - readIndex);
        for (int i = 0; i < count; i++) {
            out[i] = samples.get(readIndex++);
        }
        return Math.max(count, 0);
    }
}
