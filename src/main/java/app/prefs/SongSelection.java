/*
 * Pairs a song id that may be null with a selected flag.
 */
package app.prefs;

public final class SongSelection {

    public final Long songId;

    public final boolean selected;

    public SongSelection(Long songId, boolean selected) {
        this.songId = songId;
        this.selected = selected;
    }
}
