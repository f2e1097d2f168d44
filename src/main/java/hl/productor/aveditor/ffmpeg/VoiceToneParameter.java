/*
 * Holds a pitch shift in semitones and tempo and rate changes in percent, each clamped whenever it
 * is set. getPitch, getTempo and getRate turn these into multiplicative factors for the native
 * voice changer. getSpeed is tempo times rate, and the raw getters return the clamped inputs.
 */
package hl.productor.aveditor.ffmpeg;

public class VoiceToneParameter {
    private double pitchSemiTones = 0.0;
    private double tempoChange = 0.0;
    private double rateChange = 0.0;

    public VoiceToneParameter(double pitchSemiTones, double tempoChange, double rateChange) {
        this.setPitchSemiTones(pitchSemiTones);
        this.setTempoChange(tempoChange);
        this.setRateChange(rateChange);
    }

    public static double pitchConvert(double pitchSemiTones) {
        // exp(0.693147180560 * s / 12) equals 2 raised to s/12, with s clamped to [-12, 12]: 12
        // gives 2.0, -12 gives 0.5 and 0 gives 1.0.
        double scaleFactor = Math.exp(0.693147180560 * Math.min(Math.max(pitchSemiTones, -12.0), 12.0) / 12.0);
        return scaleFactor;
    }

    public static double rateConvert(double rateChange) {
        // Maps a percentage clamped to [-50, 100] onto a factor: -50 gives 0.5, 25 gives 1.25 and
        // 100 gives 2.0.
        double newRate = Math.min(Math.max(rateChange, -50.0), 100.0) * 0.01 + 1.0;
        return newRate;
    }

    public double getPitch() {
        return pitchConvert(pitchSemiTones);
    }

    public double getPitchSemiTones() {
        return pitchSemiTones;
    }

    public double getRate() {
        return rateConvert(rateChange);
    }

    public double getRateChange() {
        return rateChange;
    }

    /**
     * Example: tempo 50 and rate -50 give 1.5 * 0.5 = 0.75.
     */
    public double getSpeed() {
        double tempo = tempoConvert(tempoChange);
        double rate = rateConvert(rateChange);
        return tempo * rate;
    }

    public double getTempo() {
        return tempoConvert(tempoChange);
    }

    public double getTempoChange() {
        return tempoChange;
    }

    /**
     * Inverse of pitchConvert: semitones = 12 * ln(freq) / ln 2, so a freq of 2 gives 12. Tempo
     * and rate are reset to 0, which makes their factors 1.0.
     */
    public void setFreq(double freq) {
        double semis = Math.log(freq) / 0.693147180560;
        semis *= 12.0;

        this.setPitchSemiTones(semis);
        this.setTempoChange(0.0);
        this.setRateChange(0.0);
    }

    public void setPitchSemiTones(double pitchSemiTones) {
        this.pitchSemiTones = Math.min(Math.max(pitchSemiTones, -12.0), 12.0);
    }

    public void setRateChange(double rateChange) {
        this.rateChange = Math.min(Math.max(rateChange, -50.0), 100.0);
    }

    public void setTempoChange(double tempoChange) {
        this.tempoChange = Math.min(Math.max(tempoChange, -50.0), 100.0);
    }

    public double tempoConvert(double tempoChange) {
        double newTempo = Math.min(Math.max(tempoChange, -50.0), 100.0) * 0.01 + 1.0;
        return newTempo;
    }
}
