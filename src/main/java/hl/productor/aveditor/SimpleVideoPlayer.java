/*
 * Plays one media file through a native player and caches its rotation, size and durations when it
 * is built. Playback calls go straight to the native handle. Listener callbacks are always posted
 * to the main-thread handler: position updates after pause, after seek and while frames render;
 * duration changes when a listener is set and after each speed or trim change; end-of-play when an
 * "endTlPlay" event arrives. Two native handles are held: release frees the strong one, and
 * finalize frees whatever remains.
 */
package hl.productor.aveditor;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import hl.productor.aveditor.ffmpeg.AVErrorReporter;

import java.lang.ref.WeakReference;

public class SimpleVideoPlayer extends AVErrorReporter {
	/**
	 * Weak native handle passed to every native call; only finalize frees it, after release has
	 * run.
	 */
	private long ndk;
	private long ndkStrongRef;
    private int rotate = 0;
    private int width;
    private int height;
    private long durationUs;
	/**
	 * Highest period index any seek has returned; it is -1 until the first seek, and end-of-play
	 * events from earlier periods are ignored.
	 */
	private int seekPeriodIndex = -1;
    
    private Handler handler = new Handler(Looper.getMainLooper());

	private long trimDurationUs = 0;
	private long realDurationUs = 0;

	private PlayerListener mListener = null;
	/**
	 * True while a render-triggered position update is queued, so frames post at most one at a
	 * time; it is cleared on the main thread when that update runs.
	 */
	private boolean hasAutoUpdatePositionWork = false;
    private Runnable mAutoUpdatePosition = new Runnable() {
		@Override
		public void run() {
			hasAutoUpdatePositionWork = false;
			if (mListener != null && realDurationUs > 0) {
				// Both values are microseconds divided by 1000, so 12,345,678 us is reported as
				// 12345 ms.
				mListener.onUpdateCurPosition(realDurationUs/1000,getCurrentRealPtsUs()/1000);
			}
		}
	};

	private Runnable mManualUpdatePosition = new Runnable() {
		@Override
		public void run() {
			if (mListener != null && realDurationUs > 0) {
				mListener.onUpdateCurPosition(realDurationUs/1000, getCurrentRealPtsUs()/1000);
			}
		}
	};

	private Runnable mReportDurationChange = new Runnable() {
		@Override
		public void run() {
			// Skipped until both durations are positive, so a post made before native code knows
			// the durations reaches no listener.
			if (mListener != null && realDurationUs > 0 && trimDurationUs > 0){
				mListener.onChangeDuration(trimDurationUs/1000, realDurationUs/1000);
			}
		}
	};
	public SimpleVideoPlayer(String path) {
		// Defaults to the device's native music-stream output rate and a channel layout value of
		// 2.
		this(path,AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC),
				2);
	}

    public SimpleVideoPlayer(String path,int outputSampleRate,int outputChannelLayout) {
		AVEditorEnvironment.loadLibOnce();
		ndkStrongRef = nativeCreate(new WeakReference<SimpleVideoPlayer>(this),path,
				outputSampleRate,outputChannelLayout);
		// The properties below are read once through the weak handle; only realDurationUs and
		// trimDurationUs are refreshed later.
		ndk = nativeCreateWeakRef(ndkStrongRef);
		this.rotate = nativeGetRotation(ndk);
		this.width = nativeGetWidth(ndk);
		this.height = nativeGetHeight(ndk);
		this.durationUs = nativeGetDurationUs(ndk);
		this.realDurationUs = nativeGetRealDurationUs(ndk);
		this.trimDurationUs = nativeGetTrimDurationUs(ndk);
	}

	public void setPlayerListener(PlayerListener l){
		mListener = l;
		// Posted so that a newly set listener receives the current trim and real durations on the
		// main thread.
		handler.post(mReportDurationChange);
	}

    public int getSourceWidth(){
    	return width;
	}

	public int getSourceHeight(){
    	return height;
	}

	public int getSourceRotaion(){
    	return rotate;
	}

	public long getSourceDurationUs(){
    	return this.durationUs;
	}

	public long getRealDurationUs(){
    	return realDurationUs;
	}

	public long getTrimDurationUs(){
    	return trimDurationUs;
	}

    public void start() {
        nativeStart(ndk);
    }
    
    public void pause() {
        nativePause(ndk);
        handler.post(mManualUpdatePosition);
    }

    public boolean isRunning() {
    	return nativeIsRunning(ndk);
    }
    
    public void seekUs(long positionUs) {
    	// Keeps the largest index seen, so a seek returning 2 after one that returned 3 leaves 3
    	// in place.
    	this.seekPeriodIndex = Math.max(this.seekPeriodIndex,nativeSeek(ndk,positionUs));
        handler.post(mManualUpdatePosition);
    }

	public void setVariantSpeed(String strFmt) {
    	nativeSetVaraintSpeed(ndk,strFmt);
		// Both cached durations are read again from native code before the listener is told of the
		// change.
		this.realDurationUs = nativeGetRealDurationUs(ndk);
		this.trimDurationUs = nativeGetTrimDurationUs(ndk);
		handler.post(mReportDurationChange);
    }

	public void setSpeed(float speed) {
		nativeSetSpeed(ndk,speed);
		this.realDurationUs = nativeGetRealDurationUs(ndk);
		this.trimDurationUs = nativeGetTrimDurationUs(ndk);
		handler.post(mReportDurationChange);
	}
    
    public void setVolume(float volume) {
    	nativeSetVolume(ndk,volume);
    }

	public long getCurrentRawPtsUs() {
    	return nativeGetCurrentRawPtsUs(ndk);
    }
	public long getCurrentRealPtsUs() {
		return nativeGetCurrentRealPtsUs(ndk);
	}

	public void setTrimTimeUs(long startUs, long endUs) {
		nativeSetTrimTimeUs(ndk,startUs,endUs);
		this.realDurationUs = nativeGetRealDurationUs(ndk);
		this.trimDurationUs = nativeGetTrimDurationUs(ndk);
		handler.post(mReportDurationChange);
	}

	public void destroyGlResource(){
    	nativeDestroyGlResource(ndk);
	}
    public void renderOnGlThread(int width, int height) {
		// Called from the GL thread on every frame; while the native player runs, it schedules a
		// main-thread position report unless one is still pending.
		if (hasAutoUpdatePositionWork == false && isRunning()) {
			hasAutoUpdatePositionWork = true;
			handler.post(mAutoUpdatePosition);
		}
    	nativeRender(ndk,width,height);

    }

	@Override
	public void postEvent(Object obj) {
		super.postEvent(obj);
		Bundle event = (Bundle)obj;
		if (mListener != null && event.containsKey("endTlPlay")) {
			// The event value is a period index as text; it is parsed here, before posting, so a
			// non-numeric value throws on the caller's thread.
			final int periodIndex = Integer.parseInt(event.getString("endTlPlay"));
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Reported only if no seek has reached a later period: with seekPeriodIndex 3,
					// an end event for period 2 is dropped and one for period 3 is reported. The
					// listener is checked again because it may have been cleared after posting.
					if (seekPeriodIndex <= periodIndex && mListener != null) {
						mListener.onEndPlay();
					}
				}
			});
		}
	}

	public void release() {
		// Zeroing the handle means repeated calls, including the one from finalize, free the
		// strong reference only once.
		if (ndkStrongRef != 0) {
			nativeRelease(ndkStrongRef);
			ndkStrongRef = 0;
		}
	}
	
	@Override
	public void finalize() throws Throwable {
		release();
		if (ndk != 0) {
			nativeReleaseWeakRef(this.ndk);
			ndk = 0;
		}
		super.finalize();
	}
	
	private native long nativeCreate(Object weakRefObj, String path,
									 int outputSampleRate,int outputChannelLayout);
	private native void nativeRelease(long strongRef);
	private native int nativeGetRotation(long ndk);
    private native int nativeGetWidth(long ndk);
    private native int nativeGetHeight(long ndk);
    private native long nativeGetDurationUs(long ndk);
    private native long nativeGetRealDurationUs(long ndk);
	private native long nativeGetTrimDurationUs(long ndk);
    private native long nativeCreateWeakRef(long strongRef);
    private native long nativeReleaseWeakRef(long weakRef);
	private native boolean nativeIsRunning(long ndk);
    private native void nativeStart(long ndk);
    private native void nativePause(long ndk);
    private native int nativeSeek(long ndk,long positionUs);
	private native void nativeSetVaraintSpeed(long ndk,String strFmt);
	private native void nativeSetSpeed(long ndk,float speed);
    private native void nativeSetVolume(long ndk,float volume);
	private native long nativeGetCurrentRawPtsUs(long ndk);
	private native long nativeGetCurrentRealPtsUs(long ndk);
	private native void nativeSetTrimTimeUs(long ndk,long startUs, long endUs);
	private native void nativeDestroyGlResource(long ndk);
	private native void nativeRender(long ndk,int width, int height);

	public interface PlayerListener {
		void onUpdateCurPosition(long durationMs, long curPosMs);
		void onChangeDuration(long durationMs,long realDurationMs);
		void onEndPlay();
	}
}
