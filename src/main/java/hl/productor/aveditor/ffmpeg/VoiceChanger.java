/*
 * Drives a native voice-changing handle created in the constructor. setAudioParameter describes
 * the stream and setParameters sets pitch, tempo and rate. put feeds audio bytes, and recv writes
 * processed bytes into outbuf starting at index and returns the native count. Values are clamped
 * and turned into factors by VoiceToneParameter before they reach native code. release frees the
 * handle once and zeroes it, and finalize calls release.
 */
package hl.productor.aveditor.ffmpeg;

import hl.productor.aveditor.AVEditorEnvironment;

public class VoiceChanger {
    public VoiceChanger(boolean audioMerge) {
        AVEditorEnvironment.loadLibOnce();
        ndkCalculator = nativeCreateNdkVoiceChanger(audioMerge);
    }

    /**
     * Static and needs no handle; it runs the native test with the same converted factors that
     * setParameters uses.
     */
    public static void test(boolean playerPlay, String media, String url, double pitchSemiTones,
                     double tempoChange, double rateChange) {
        VoiceToneParameter p = new VoiceToneParameter(pitchSemiTones, tempoChange, rateChange);
        double finalSpeedSet = p.getSpeed();

        nativeTest(playerPlay, media, url, p.getPitch(), p.getTempo(), p.getRate());
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public void put(byte[] audioBuffer, int len) {
        nativePut(ndkCalculator, audioBuffer, len);
    }

    public int recv(byte[] outbuf, int index, int len) {
        return nativeRecv(ndkCalculator, outbuf, index, len);
    }

    /**
     * The zero check means repeated release calls or finalize free the handle only once.
     */
    public void release() {
        if (ndkCalculator != 0) {
            nativeReleaseNdkVoiceChanger(ndkCalculator);
        }
        ndkCalculator = 0;
    }

    public void setAudioParameter(int streamIndex, int numChannel, String sampleFormatName) {
        nativeSetAudioParameter(ndkCalculator, streamIndex, numChannel, sampleFormatName);
    }


    /**
     * Inputs are clamped before conversion. Example: 12 semitones, tempo 0 and rate -50 reach
     * native code as pitch 2.0, tempo 1.0 and rate 0.5.
     */
    public void setParameters(double pitchSemiTones, double tempoChange, double rateChange) {
        VoiceToneParameter p = new VoiceToneParameter(pitchSemiTones, tempoChange, rateChange);
        double finalSpeedSet = p.getSpeed();

        nativeSetParamters(ndkCalculator, p.getPitch(), p.getTempo(), p.getRate());
    }

    private native long nativeCreateNdkVoiceChanger(boolean audioMerge);

    private native void nativePut(long calculator, byte[] audioBuffer, int len);

    private native int nativeRecv(long calculator, byte[] outbuf, int index, int len);

    private native void nativeReleaseNdkVoiceChanger(long calculator);

    private native void nativeSetAudioParameter(long calculator, int streamIndex, int numChannel,
                                                String sampleFormatName);

    private native void nativeSetParamters(long calculator, double pitchParam, double tempoParam,
                                           double rateParam);

    private static native void nativeTest(boolean playerPlay, String filepath, String url,
                                          double pitchParam, double tempoParam, double rateParam);

    private long ndkCalculator = 0;
}
