/*
 * Adds playback-position tracking to the audio track wrapper by forwarding each base-class
 * lifecycle hook to an AudioTrackPositionTracker. onInited resets the tracker and attaches the new
 * track with its frame and buffer sizes. onStart and onPause start and pause the tracker, and
 * onStop resets it. Both onInited and onStop zero the written byte count so that it matches the
 * current track.
 */
package hl.productor.aveditor.audio;

public class AVEditorAudioTrackV2 extends AVEditorAudioTrack {
    private static final String TAG = "yzffmpeg";

    /**
     * Created once per object and reused across tracks, because onInited reattaches it to each new
     * AudioTrack.
     */
    private AudioTrackPositionTracker audioTrackPositionTracker = new AudioTrackPositionTracker(new PositionTrackerListener());

    public AVEditorAudioTrackV2(long audioTrackPtr, int sampleRate, int channels, int sampleDurationInPts) {
        super(audioTrackPtr, sampleRate, channels, sampleDurationInPts);
    }

    private long getWrittenFrames() {
        // Converts the byte total to frames, e.g. 4096 bytes of 16-bit stereo is 1024 frames.
        return writtenPcmBytes / bytesPerFrame;
    }

    @Override
    public void onInited() {
        writtenPcmBytes = 0;
        audioTrackPositionTracker.reset();
        audioTrackPositionTracker.setAudioTrack(audioTrack, this.bytesPerFrame, this.bufferSize);
    }

    @Override
    public void onPause() {
        audioTrackPositionTracker.pause();
    }

    @Override
    public void onStart() {
        audioTrackPositionTracker.start();
    }

    @Override
    public void onStop() {
        writtenPcmBytes = 0;
        audioTrackPositionTracker.reset();
    }

    /**
     * Receives callbacks from the tracker, which is given an instance of this class when the outer
     * object is built.
     */
    public final class PositionTrackerListener implements AudioTrackPositionTracker.Listener {

        private PositionTrackerListener() {
        }

        @Override
        public void onPositionFramesMismatch(long audioTimestampPositionFrames,
                                             long audioTimestampSystemTimeUs, long systemTimeUs, long playbackPositionUs) {
            getWrittenFrames();
        }

        @Override
        public void onSystemTimeUsMismatch(long audioTimestampPositionFrames,
                                           long audioTimestampSystemTimeUs, long systemTimeUs, long playbackPositionUs) {
            getWrittenFrames();
        }

        @Override
        public void onInvalidLatency(long latencyUs) {
        }

        @Override
        public void onUnderrun(final int bufferSize, final long elapsedSinceLastFeedMs) {
        }

        @Override
        public void onPositionAdvancing(long playoutStartSystemTimeMs) {
        }
    }

}
