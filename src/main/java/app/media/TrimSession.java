package app.media;

/** The end of the range last dragged on the trim wave, in ms. */
public final class TrimSession {
    public static int endTime;
}
