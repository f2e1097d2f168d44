/*
 * Wraps a hardware H.264 or HEVC MediaCodec encoder driven by native code, whose ndk handle goes
 * to every native callback. The call order is startEncode (configure and start, creating an input
 * Surface in surface mode), then createEglContext to bind EGL to that Surface, then encodeFrame
 * per rendered frame with deliverEncodedImage draining output, then release. encodeFrame queues
 * each input timestamp and raises a busy counter; deliverEncodedImage pops the timestamp and
 * lowers the counter for each packet. It also feeds packet sizes to a bitrate adjuster, which can
 * retune the bitrate without a restart.
 */
package hl.productor.aveditor.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import hl.productor.aveditor.annotations.CalledByNative;
import hl.productor.aveditor.opengl.egl.EglBase;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 硬件编码实现
 *
 */
@TargetApi(21)
public class MediaCodecVideoEncoder {

    private static final String TAG = "yzffmpeg";
    private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 10000;  // 超时时间10ms

    @Nullable
    private MediaCodec codec;   // 编码器MediaCodec
    private long bitRate;
    private int frameRate;
    private int keyFrameIntervalSec;
    private int width;
    private int height;
    private boolean useHevc;
    private boolean highProfile;
    private boolean useSurfaceMode;

    @Nullable
    private EglBase codecEglBase;
    private volatile boolean running;
    private long ndk;
    public static final int kRampThrehold = 3;
    /**
     * Receives each encoded packet size and supplies both the target bitrate and the frame rate
     * given to the codec.
     */
    private BaseBitrateAdjuster bitrateAdjuster;
    /**
     * The bitrate last handed to the codec; deliverEncodedImage compares it with the adjuster's
     * value to decide when to call updateBitrate.
     */
    private int adjustedBitrate;
    /**
     * Counts consecutive encodeFrame calls in which the in-flight frame count rose while above the
     * backlog threshold; a fourth rise makes encodeFrame fail.
     */
    public int inputRampCount;
    public int prevCount;
    @Nullable
    private ByteBuffer[] outputBuffers;
    private long encodeFrameCount;
    /**
     * Presentation timestamps in microseconds, offered by encodeFrame and polled in the same order
     * by deliverEncodedImage for each data packet.
     */
    private final BlockingDeque<Long> outputTimeStampUs;
    /**
     * Tracks frames submitted but not yet returned as packets: encodeFrame increments it and
     * deliverEncodedImage decrements it.
     */
    private BusyCount inputBuffersBusyCount;
    @Nullable
    private Surface textureInputSurface;
    @Nullable
    private Exception deliverException = null;


    @Keep
    @CalledByNative
    public MediaCodecVideoEncoder(long ndk) {
        this.bitrateAdjuster = new DynamicBitrateAdjuster(true);
        this.encodeFrameCount = 0;
        this.inputRampCount = 0;
        this.prevCount = 0;
        this.inputBuffersBusyCount = new BusyCount();
        this.outputTimeStampUs = new LinkedBlockingDeque<>();
        this.ndk = ndk;
    }

    //重设比特率 不重启编码器
    private boolean updateBitrate() {
        // adjustedBitrate is updated before the attempt, so a failing setParameters is not retried
        // on every packet; only a later change in the adjuster triggers another try.
        this.adjustedBitrate = this.bitrateAdjuster.getAdjustedBitrateBps();
        try {
            Bundle params = new Bundle();
            params.putInt("video-bitrate", this.adjustedBitrate);
            codec.setParameters(params);
            return true;
        } catch (Exception e) {
        } catch (NoSuchMethodError e) {
            e.getMessage();
        }
        return false;
    }

    @Keep
    @CalledByNative
    public boolean createEglContext() {
        // The Surface only exists after startEncode ran with useSurfaceMode, so this call must
        // follow it; otherwise it returns false.
        if (this.textureInputSurface != null) {
            try {
                // A recordable GLES 3 context is tried first, with a fallback to GLES 2; the
                // method returns false only if both fail.
                this.codecEglBase = EglBase.create(null, EglBase.configBuilder().setIsRecordable(true).setOpenGlesVersion(3));
            } catch (Exception e) {
                try {
                    this.codecEglBase = EglBase.create(null, EglBase.configBuilder().setIsRecordable(true).setOpenGlesVersion(2));
                } catch (Exception e2) {
                    return false;
                }
            }

            this.codecEglBase.createSurface(this.textureInputSurface);
            // makeCurrent binds the context to the calling thread, so encodeFrame's swapBuffers
            // has to run on this thread until detachEglContext is called.
            this.codecEglBase.makeCurrent();
            return true;
        } else {
            return false;
        }
    }

    @Keep
    @CalledByNative
    public boolean deliverEncodedImage(boolean endEncode) {
        // Drains at most one output buffer per call; callers keep calling while it returns true.
        if (this.codec != null && this.deliverException == null) {

            try {
                if (endEncode) {
                    this.codec.signalEndOfInputStream();
                }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // 从编码器获取 输出缓冲区，等待10ms
                int index = this.codec.dequeueOutputBuffer(info, 10000L);
                // 编码上来的数据index不应该是负值 index分为正值 小于0
                if (index < 0) {
                    if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        this.outputBuffers = this.codec.getOutputBuffers();
                    }

                    return true;
                }

                ByteBuffer outFrame = this.outputBuffers[index];
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    //MediaCodec.BUFFER_FLAG_CODEC_CONFIG 通知视频/音频解码器该缓冲区已标记为仅包含CodecConfig数据（例如H.264编码的sps和pps帧）
                    this.nativeUpdateConfigBuffer(this.ndk, outFrame, info.offset, info.size);
                } else if (info.size > 0) {
                    // If this report moves the adjuster's value away from adjustedBitrate, the
                    // codec's bitrate is changed in place below.
                    this.bitrateAdjuster.reportEncodedFrame(info.size);
                    if (this.adjustedBitrate != this.bitrateAdjuster.getAdjustedBitrateBps()) {
                        this.updateBitrate();
                    }

                    boolean isKeyframe = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;

                    this.inputBuffersBusyCount.decrement();
                    long presentationTimestampUs = 0L;
                    // Uses the queued input timestamp when one is available; if the queue is
                    // empty, the codec's own presentationTimeUs is used instead.
                    if (outputTimeStampUs.size() > 0) {

                        Long longValue = outputTimeStampUs.poll();
                        presentationTimestampUs = longValue.longValue();

                    } else
                        presentationTimestampUs = info.presentationTimeUs;

                    // The queued timestamp fills the dts slot of the native call and the codec's
                    // presentationTimeUs fills the pts slot.
                    this.nativeDeliverPacket(this.ndk, isKeyframe, presentationTimestampUs, info.presentationTimeUs, outFrame, info.offset, info.size);
                }

                // The buffer goes back to the codec only after the native call returns, because
                // its contents are no longer valid once released.
                this.codec.releaseOutputBuffer(index, false);
                // Flag 4 is MediaCodec's end-of-stream flag: native code is told with code 0, and
                // returning false ends the drain loop.
                if ((info.flags & 4) != 0) {
                    this.nativeReportError(this.ndk, 0);
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                // Recording the exception makes every later call return false at the entry check.
                this.deliverException = e;
                this.nativeReportError(this.ndk, -1);
                return false;
            }
        } else
            return false;
    }

    @Keep
    @CalledByNative
    public void detachEglContext() {
        if (codecEglBase != null)
            codecEglBase.detachCurrent();
    }

    // 编码一帧
    @Keep
    @CalledByNative
    public boolean encodeFrame(long presentationTimestampUs, boolean endEncode) {
        // Requires both the codec and the EGL context from createEglContext.
        if (this.codec != null && this.codecEglBase != null) {
            if (endEncode) {
                // In surface mode the end of input is signalled to the codec rather than queued as
                // a buffer; the timestamp queue and the busy count stay untouched.
                this.codec.signalEndOfInputStream();
                return true;
            } else {
                // EGL presentation time is in nanoseconds, so 33,333 µs becomes 33,333,000 ns.
                long timeStampNs = presentationTimestampUs * 1000L;
                try {
                    // The timestamp is queued before the swap so it is present when the matching
                    // packet is drained; the catch block removes it again with pollLast.
                    this.outputTimeStampUs.offer(presentationTimestampUs);
                    this.codecEglBase.swapBuffers(timeStampNs);
                    this.encodeFrameCount++;
                    // The interval in frames: for example, 2 s at 30 fps gives 60, so the backlog
                    // check starts above 120 frames in flight.
                    int keyFrameInterval = this.keyFrameIntervalSec * this.bitrateAdjuster.getCodecConfigFramerate();
                    int currentCount = this.inputBuffersBusyCount.increment();
                    if (currentCount > keyFrameInterval * 2) {
                        // Above the threshold, a rising count increments the ramp counter, a
                        // falling one resets it and an unchanged one leaves it as is. With counts
                        // 121, 122, 123, 124 after 120, the fourth rise throws.
                        if (currentCount > this.prevCount) {
                            ++this.inputRampCount;
                            if (this.inputRampCount > 3) {
                                throw new RuntimeException("Hardware Encode inputFrame >> outFrame");
                            }
                        } else if (currentCount < this.prevCount) {
                            this.inputRampCount = 0;
                        }
                    } else {
                        this.inputRampCount = 0;
                    }

                    this.prevCount = currentCount;
                    return true;
                } catch (RuntimeException e) {
                    // The backlog exception thrown above also lands here, so it is reported to
                    // native code with -1 and the call returns false.
                    this.deliverException = e;
                    this.nativeReportError(this.ndk, -1);
                    outputTimeStampUs.pollLast();
                    return false;
                }
            }
        } else
            return false;
    }

    @Keep
    @CalledByNative
    public void release() {
        // running is cleared first; then the codec is released off-thread, followed by the EGL
        // context and the input Surface.
        this.running = false;
        if (this.codec != null) {
            MediaCodecHelper.releaseOnIndependentThread(this.codec);
            // Setting codec to null makes encodeFrame and deliverEncodedImage return false from
            // then on.
            this.codec = null;
            this.outputBuffers = null;
        }

        if (this.codecEglBase != null) {
            this.codecEglBase.release();
            this.codecEglBase = null;
        }

        if (this.textureInputSurface != null) {
            this.textureInputSurface.release();
            this.textureInputSurface = null;
        }
        // Clears leftover timestamps so they cannot be paired with packets from a later
        // startEncode.
        this.outputTimeStampUs.clear();
    }

    @Keep
    @CalledByNative
    public boolean startEncode(int width, int height, int frameRate, long bitRate, boolean useSurfaceMode, boolean useHevc, boolean highProfile, int keyFrameIntervalSec) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.useSurfaceMode = useSurfaceMode;
        this.useHevc = useHevc;
        this.highProfile = highProfile;
        this.keyFrameIntervalSec = keyFrameIntervalSec;
        // The adjuster decides both the initial bitrate and the frame rate written into the
        // format.
        this.bitrateAdjuster.setTargets((int) bitRate, frameRate);
        this.adjustedBitrate = this.bitrateAdjuster.getTargetBitrateBps();
        String mime = "video/avc";
        if (useHevc) {
            mime = "video/hevc";
        } else {
            mime = "video/avc";
        }

        try {
            // A failure to create the codec returns false without calling nativeReportError,
            // unlike the configuration failures below.
            this.codec = MediaCodec.createEncoderByType(mime);  // MediaCodec根据MIME创建编码器
        } catch (Exception e) {
            return false;
        }

        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            // 配置视频格式信息：码率bitrate、bitrate-mode编码模式等
            format.setInteger("bitrate", this.adjustedBitrate);
            format.setInteger("bitrate-mode", MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);    // MediaCodec使用动态比特率模式
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger("frame-rate", this.bitrateAdjuster.getCodecConfigFramerate());// 动态帧率配置
            format.setInteger("i-frame-interval", keyFrameIntervalSec); // 关键帧间隔
            // Asking for no B-frames keeps packets in input order, which the FIFO timestamp
            // pairing in deliverEncodedImage relies on.
            format.setInteger("max-bframes", 0);
            // Profile and level are set only for H.264 with highProfile; HEVC keeps the codec's
            // defaults.
            if (highProfile && !useHevc) {
                format.setInteger("profile", MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);  // h264编码规格MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                format.setInteger("level", MediaCodecInfo.CodecProfileLevel.AVCLevel41);        // h264编码级别MediaCodecInfo.CodecProfileLevel.AVCLevel41
            }

            new StringBuilder().append("Format: ").append(format);
            // Flag 1 is CONFIGURE_FLAG_ENCODE; no output surface or crypto object is passed.
            this.codec.configure(format, null, null, 1);    // 配置MediaCodec
            // MediaCodec requires createInputSurface to be called between configure and start, so
            // this order must hold.
            if (useSurfaceMode)
                this.textureInputSurface = this.codec.createInputSurface(); // 设置MediaCodec的输入surface

            this.codec.start(); // 开启MediaCodec编码

            this.outputBuffers = this.codec.getOutputBuffers(); // 获取编码器输出byteBuffer数组

            this.running = true;
            return true;
        } catch (Exception e) {
            // release undoes whatever was created so far, including the input Surface, before
            // native code receives -1.
            this.release();
            this.nativeReportError(this.ndk, -1);
            return false;
        }
    }

    /**
     * A counter whose operations all hold countLock; decrement wakes waiters whenever the count
     * reaches zero.
     */
    public static class BusyCount {
        private final Object countLock;
        private int count;

        private BusyCount() {
            this.countLock = new Object();
        }

        public int increment() {
            synchronized (this.countLock) {
                return ++this.count;
            }
        }

        public void decrement() {
            synchronized (this.countLock) {
                --this.count;
                if (this.count == 0) {
                    this.countLock.notifyAll();
                }

            }
        }

        /**
         * Blocks until the count is zero or below. An interrupt does not end the wait, but it is
         * re-asserted on the thread afterwards.
         */
        public void waitForZero() {
            boolean wasInterrupted = false;
            synchronized (this.countLock) {
                while (this.count > 0) {
                    try {
                        this.countLock.wait();
                    } catch (InterruptedException e) {
                        wasInterrupted = true;
                    }
                }
            }

            if (wasInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private native void nativeDeliverPacket(long nativeEncoder, boolean isKeyframe, long dts, long pts, ByteBuffer data, int offset, int dataSize);

    private native void nativeReportError(long nativeEncoder, int errorCode);

    private native void nativeUpdateConfigBuffer(long nativeEncoder, ByteBuffer data, int offset, int dataSize);
}
