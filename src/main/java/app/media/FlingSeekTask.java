package app.media;

import android.os.Message;

import java.util.ArrayList;

import app.dormenex.AudioFrame;
import hl.productor.aveditor.ffmpeg.AudioWaveForm;

/**
 * Runs on a pool thread after a two-finger zoom of the trim wave: the frames are read again from
 * the wave form and sent as message 103, so the wave view rescales them by its new scaleFactor.
 * zoom is the view's new scroll offset.
 */
public final class FlingSeekTask implements Runnable {
    public final MusicTrimPresenter owner;
    public final int zoom;

    public FlingSeekTask(MusicTrimPresenter owner, int zoom) {
        this.owner = owner;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        AudioWaveForm waveForm = owner.waveForm;
        if (waveForm == null) {
            return;
        }
        ArrayList<AudioFrame> frames = new ArrayList<>();
        waveForm.seek(0, 10);
        short[] samples = new short[10];
        for (int second = 0; ; second++) {
            int count = waveForm.getSampleData(samples, 10);
            if (count <= 0) {
                break;
            }
            for (int index = 0; index < count; index++) {
                frames.add(new AudioFrame(samples[index], (long) ((index / 10f + second) * 1000), false));
            }
        }
        Message message = new Message();
        message.what = 103;
        message.obj = frames;
        owner.handler.sendMessage(message);
    }
}
