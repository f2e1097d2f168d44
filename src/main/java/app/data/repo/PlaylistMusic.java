/*
 * Links one track to one playlist, with a weight order that ranks it within the playlist, plus its
 * row id. All four fields take part in equals, hashCode and toString, so the same track in two
 * playlists, or at two weights, gives two distinct values.
 */
package app.data.repo;

public final class PlaylistMusic {
    public long playlistId;
    public long musicId;
    public int weightOrder;

    public long id;


    public PlaylistMusic(long playlistId, long musicId, int weightOrder, long id) {
        this.playlistId = playlistId;
        this.musicId = musicId;
        this.weightOrder = weightOrder;
        this.id = id;
    }

    // Kotlin default-argument constructor: only the id has a default
    public PlaylistMusic(long playlistId, long musicId, int weightOrder, long id, int mask) {
        // Bit 8 marks the fourth argument, id; playlistId, musicId and weightOrder are always
        // taken as passed, so mask 8 turns id 42 into 0.
        this(playlistId, musicId, weightOrder, (mask & 8) != 0 ? 0 : id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistMusic )) {
            return false;
        }
        PlaylistMusic playlistmusic  = (PlaylistMusic) obj;
        return this.playlistId == playlistmusic.playlistId && this.musicId == playlistmusic.musicId && this.weightOrder == playlistmusic.weightOrder && this.id == playlistmusic.id;
    }

    @Override
    public int hashCode() {
        long playlistId = this.playlistId;

        long musicId = this.musicId;
        // Long ids are folded by XORing their 32-bit halves, weightOrder enters as is, and the
        // running total is multiplied by 31 between fields.
        int i = (((((int) (playlistId ^ (playlistId >>> 32))) * 31 + ((int) (musicId ^ (musicId >>> 32)))) * 31) + this.weightOrder) * 31;
        long id = this.id;
        return i + ((int) ((id >>> 32) ^ id));
    }

    @Override
    public String toString() {
        return "PlaylistMusic(playlistId=" + this.playlistId + ", musicId=" + this.musicId + ", weightOrder=" + this.weightOrder + ", id=" + this.id + ")";
    }
}
