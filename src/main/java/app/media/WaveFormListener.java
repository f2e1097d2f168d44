/*
 * Receives callbacks from AudioWaveForm and passes results to the owner presenter's handler as
 * messages. On init it reads all samples in blocks of ten, wraps each one as an AudioFrame with a
 * millisecond time, and posts the whole list with code 101. An exit callback posts code 104.
 */
package app.media;

import android.os.Message;

import hl.productor.aveditor.ffmpeg.AudioWaveForm;

import java.util.ArrayList;

import app.dormenex.AudioFrame;

public final class WaveFormListener implements AudioWaveForm.OnAudioWaveFormListener {
    public final MusicTrimPresenter owner;

    public WaveFormListener(MusicTrimPresenter owner, int level) {
        this.owner = owner;
    }

    @Override
    public void onAudioWaveExit(AudioWaveForm AudioWaveForm) {
        Message message = new Message();
        message.what = 104;
        owner.handler.sendMessage(message);
    }

    @Override
    public void onBeatsInited(AudioWaveForm waveForm) {
    }

    @Override
    public void onInited(AudioWaveForm waveForm) {
        // Nothing is read unless the owner has set waveLoaded.
        if (!owner.waveLoaded) {
            return;
        }
        ArrayList<AudioFrame> arrayList = new ArrayList<>();
        waveForm.seek(0, 10);
        int i = 0;
        while (true) {
            int bufferSize = 10;
            short[] samples = new short[bufferSize];
            int sampleCount = waveForm.getSampleData(samples, bufferSize);
            // A non-positive count ends the read. The list then goes to the handler, so the owner
            // receives it on the handler's thread.
            if (sampleCount <= 0) {
                StringBuilder sb = new StringBuilder("波形图 count:");
                sb.append(arrayList.size());
                Message message = new Message();
                message.what = 101;
                message.obj = arrayList;
                owner.handler.sendMessage(message);
                return;
            }
            // each sample covers a tenth of a second; the frame time is in milliseconds
            for (int index = 0; index < sampleCount; index++) {
                // Block 2, index 3 gives (0.3 + 2) * 1000, about 2300 ms, with the float product
                // truncated by the long cast.
                arrayList.add(new AudioFrame(samples[index], (long) ((((float) index / ((float) 10)) + ((float) i)) * 1000), false));
            }
            i++;
        }
    }
}
