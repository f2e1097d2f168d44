/*
 * Immutable holder for one playback session that implements SessionProvider. The constructor
 * assigns timestamp, options, playback and info to final fields, and the two interface getters
 * return the stored info and playback.
 */
package app.settings;

import playback.Playback;

// data holder class for a playback session
public class SessionData implements SessionProvider {
    public SessionData(long timestamp, PlayerOptions options, Playback playback, SessionInfo info, int argUnit, int hidePadlock) {
        this.timestamp = timestamp;
        this.options = options;
        this.playback = playback;
        this.info = info;
    }

    public final PlayerOptions options;
    public final Playback playback;
    public final SessionInfo info;
    public final long timestamp;

    /**
     * Getters return the exact references given to the constructor, so callers share the same
     * objects.
     */
    @Override
    public SessionInfo getSessionInfo() {
        return info;
    }

    @Override
    public Playback getPlayback() {
        return playback;
    }
}
