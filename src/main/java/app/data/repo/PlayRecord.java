/*
 * Holds a track's play statistics: the track id, a play time, a play count and the row id. equals,
 * hashCode and toString all cover these four fields, so equality depends on the counters as well
 * as the ids.
 */
package app.data.repo;

public final class PlayRecord {
    public final long musicId;

    public long playTime;

    public int playCount;

    public long id;

    public PlayRecord(long musicId, long playTime, int playCount, long id) {
        this.musicId = musicId;
        this.playTime = playTime;
        this.playCount = playCount;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayRecord)) {
            return false;
        }

        PlayRecord playrecRec  = (PlayRecord) obj;
        return this.musicId == playrecRec.musicId && this.playTime == playrecRec.playTime && this.playCount == playrecRec.playCount && this.id == playrecRec.id;
    }

    @Override
    public int hashCode() {
        long musiccId = this.musicId;
        long time = this.playTime;
        // Both long fields are folded to ints by XORing their 32-bit halves before joining the
        // 31-multiplier chain, so playTime 0x500000001 contributes 4.
        int ggg = ((((int) (musiccId ^ (musiccId >>> 32))) * 31) + ((int) (time ^ (time >>> 32)))) * 31;
        int m3 = this.playCount;
        int m4 = (ggg + m3) * 31;
        long id = this.id;

        return m4 + ((int) ((id >>> 32) ^ id));
    }

    @Override
    public String toString() {
        return "PlayRecord(musicId=" + this.musicId + ", playTime=" + this.playTime + ", playCount=" + this.playCount + ", id=" + this.id + ")";
    }
}
