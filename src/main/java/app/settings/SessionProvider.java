/*
 * Read access to a session's info and playback, implemented by SessionData.
 */
package app.settings;

import playback.Playback;

public interface SessionProvider {
    SessionInfo  getSessionInfo();
    Playback getPlayback();
}
