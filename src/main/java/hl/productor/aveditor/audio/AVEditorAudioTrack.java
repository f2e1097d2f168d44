/*
 * Wraps an Android AudioTrack that plays streamed 16-bit PCM on behalf of native code, which calls
 * the constructor, open, writeBuffer, pause, flush, stop and setStreamVolume. At construction a
 * direct ByteBuffer is allocated and its address handed to native code. writeBuffer then plays a
 * slice of that buffer, given by offset and size, through a blocking write. The track is created
 * lazily by open on the first write and torn down by stop, which releases it on a helper thread.
 * The empty onStart, onInited, onPause and onStop hooks let subclasses follow these lifecycle
 * steps.
 */
package hl.productor.aveditor.audio;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;

import hl.productor.aveditor.AVEditorEnvironment;
import hl.productor.aveditor.annotations.CalledByNative;
import hl.productor.aveditor.utils.ThreadUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class AVEditorAudioTrack {
    public static final String TAG = "yzffmpeg";

    private long nativeAudioTrack; // AudioTrack local pointer
    public AudioTrack audioTrack;
    public int bufferSize = 0;
    public int sampleRate = 44100;
    public int channels = 2;
    private ByteBuffer byteBuffer;
    public int channelConfig=AudioFormat.CHANNEL_OUT_STEREO;
    public int bytesPerFrame = 0;
    private float volume = 1.0f;

    private final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
    /**
     * Running total of bytes reported by AudioTrack.write; it adds the raw return value of each
     * write before that value is clamped.
     */
    public long writtenPcmBytes = 0;
    /**
     * Set from SystemClock.elapsedRealtime after each write, so it is milliseconds since boot.
     */
    public long lastFeedElapsedRealtimeMs;

    @Keep
    @CalledByNative
    public AVEditorAudioTrack(long audioTrackPtr, int sampleRate, int channels, int sampleDurationInPts) {
        nativeAudioTrack = audioTrackPtr;
        // Any channel count other than 1 is treated as stereo.
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        if(channels==1){
            channelConfig= AudioFormat.CHANNEL_OUT_MONO;
        }
        // Four times the platform minimum for 16-bit PCM, e.g. a 3528-byte minimum becomes 14112
        // bytes.
        bufferSize = (int)(AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)*4);
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        // 16-bit PCM uses two bytes per sample, so a stereo frame is 4 bytes.
        this.bytesPerFrame = channels * 2;
        // Holds sampleDurationInPts frames, e.g. 1024 stereo frames need 4096 bytes; the address
        // is cached in native code so it can reach this buffer directly.
        this.byteBuffer = ByteBuffer.allocateDirect(sampleDurationInPts * this.bytesPerFrame);
        nativeCacheDirectBufferAddress(nativeAudioTrack, byteBuffer);
        this.byteBuffer.capacity();
    }

    /**
     * Builds a streaming media track from explicit attributes and format, with a newly generated
     * audio session id.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static AudioTrack createAudioTrackOnLollipopOrHigher(
            int sampleRateInHz, int channelConfig, int bufferSizeInBytes) {
        AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
        return new AudioTrack(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .build(),
                new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRateInHz)
                        .setChannelMask(channelConfig)
                        .build(),
                bufferSizeInBytes, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    private static AudioTrack createAudioTrackOnLowerThanLollipop(
            int sampleRateInHz, int channelConfig, int bufferSizeInBytes) {
        return new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes, AudioTrack.MODE_STREAM);
    }

    public void onStart() {

    }

    /**
     * Creates the track only if none exists, then requires STATE_INITIALIZED. Any failure reports
     * an error, releases the partial track and returns false instead of throwing, while success
     * fires onInited.
     */
    private boolean initializeAudioTrack() {
        if (audioTrack == null) {
            try {
                audioTrack=createAudioTrackOnLollipopOrHigher(sampleRate, channelConfig, bufferSize);
            } catch (IllegalArgumentException e) {
                AVEditorEnvironment.reportError("fatalaudio", "initerr "+e.getMessage());
                releaseAudioTrack();
                return false;
            }
        }

        if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            AVEditorEnvironment.reportError("fatalaudio", "Initialization failed");
            releaseAudioTrack();
            return false;
        }
        onInited();
        return true;

    }


    public void onInited() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    private void logUnderrunCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (audioTrack != null) {
                audioTrack.getUnderrunCount();
            }
        }
    }

    /**
     * Clears the field first so later calls see no track. The flush and release then run on a
     * separate thread, and the wait for them lasts at most 2000 ms, after which this method
     * returns even if release is still running.
     */
    private void releaseAudioTrack() {
        if (audioTrack != null) {
            final AudioTrack toRelease = audioTrack;
            audioTrack = null;

            if (toRelease != null) {
                // AudioTrack.release() can take some time, so we call it on a background thread.
                final CountDownLatch releaseDone = new CountDownLatch(1);

                Thread t = new Thread("AudioTrackReleaseThread") {
                    @Override
                    public void run() {
                        try {
                            toRelease.flush();
                            toRelease.release();
                        } finally {
                            releaseDone.countDown();
                        }
                    }
                };
                t.start();

                ThreadUtils.awaitUninterruptibly(releaseDone, 2000);
            }
        }
    }

    /**
     * Multiplies before dividing to keep precision, e.g. 44100 frames at 44100 Hz gives 1000000
     * us.
     */
    public long framesToDurationUs(long frameCount) {
        return (frameCount * 1000000L) / sampleRate;
    }

    @Keep
    @CalledByNative
    public boolean flush() {
        // Below API 25 the track is fully released, so the next open builds a new one. On newer
        // versions it is paused, its queued data discarded and the same track kept, and onInited
        // runs again to reset per-track state.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N_MR1){
            stop();
        }
        else{
            if(audioTrack!=null){
                audioTrack.pause();
                audioTrack.flush();
                onInited();
            }
        }
        return true;
    }

    @Keep
    @CalledByNative
    public long getAudioTrackBufferSizeInUs() {
        // From API 23 the live track's real frame capacity is used. Otherwise the requested byte
        // size is divided by the frame size, e.g. 14112 / 4 = 3528 frames, which is 80000 us at
        // 44100 Hz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && audioTrack != null) {
            return framesToDurationUs(audioTrack.getBufferSizeInFrames());
        } else {
            return framesToDurationUs(bufferSize / bytesPerFrame);
        }
    }

    @Keep
    @CalledByNative
    public boolean open() {
        // Returns true at once if already playing, starts an existing idle track, or creates one
        // and starts it; false only when creation or starting fails.
        if (audioTrack != null) {
            if(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
                return true;
            }
            return start();
        }
        else{
            if(initializeAudioTrack()){
                return start();
            }
        }

        return false;
    }

    @Keep
    @CalledByNative
    public boolean pause() {
        if (audioTrack != null) {
            onPause();
            audioTrack.pause();
        }
        return true;
    }

    @Keep
    @CalledByNative
    public boolean setStreamVolume(float volume) {
        // The value is stored even with no track, so start can apply it to the next one.
        if (this.volume != volume) {
            this.volume = volume;
        }
        if (audioTrack != null) {
            audioTrack.setStereoVolume(volume, volume);
        }
        return true;
    }

    /**
     * Calls onStart before play so subclasses see the start first, then reapplies the stored
     * volume. An IllegalStateException, or a play state still not PLAYING afterwards, leads to
     * stop, which releases the track so the next open recreates it.
     */
    public boolean start() {
        try {
            if (audioTrack != null) {
                if(audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
                    onStart();
                    audioTrack.play();
                }
            }
            setStreamVolume(this.volume);
        } catch (IllegalStateException e) {
            AVEditorEnvironment.reportError("fatalaudio", "starterr "+e.getMessage());
            stop();
            return false;
        }
        // Verify that audio playback has started (to detect silent failure).
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            stop();
            return false;
        }
        return true;
    }

    @Keep
    @CalledByNative
    public boolean stop() {
        // Hooks run before release so subclasses reset their state while the track still exists.
        onStop();
        logUnderrunCount();
        releaseAudioTrack();
        return true;
    }

    @Keep
    @CalledByNative
    public int writeBuffer(int offset, int size) {
        // Writing lazily opens and starts the track; if that fails nothing is written and 0 is
        // returned.
        if (!open()) {
            return 0;
        }
        ((Buffer) byteBuffer).rewind();
        ((Buffer) byteBuffer).position(offset);
        // Reads size bytes from the buffer starting at offset, and blocks until the track has
        // accepted them.
        int bytesWritten = audioTrack.write(byteBuffer, size, AudioTrack.WRITE_BLOCKING);
        writtenPcmBytes += bytesWritten;
        // Clamps the result to the range 0..size, so a negative error code is returned as 0.
        bytesWritten = Math.min(size, bytesWritten);
        bytesWritten = Math.max(0, bytesWritten);
        lastFeedElapsedRealtimeMs = SystemClock.elapsedRealtime();
        return bytesWritten;
    }

    private native void nativeCacheDirectBufferAddress(long nativeAudioTrack, ByteBuffer byteBuffer);

    private native void nativeAudioTrackReset(long nativeAudioTrack);

}
