/*
 * One waveform sample: a sample count, a timestamp, a selection flag, and the display height that
 * WaveformUpdateTask computes as sampleCount times the view's scale factor.
 */
package app.dormenex;

public final class AudioFrame {

    public int sampleCount;

    public long timestamp;

    public boolean isSelected;

    /**
     * 当前帧经过比率计算后要显示的高度
     */
    public int scaledHeight;

    public AudioFrame() {
        this(0, 0L, false);
    }

    public AudioFrame(int sampleCount, long timestampNs, boolean isSelected) {
        this.sampleCount = sampleCount;
        this.timestamp = timestampNs;
        this.isSelected = isSelected;
    }
}
