package app.clip;

/** One range cut out of a file, in ms. */
public final class CutSegment {
    public int startTime;
    public int duration;

    public CutSegment(int startTime, int duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}
