/*
 * Holds one play-queue row: the track, its saved position, whether it is the current item, its
 * place in the order and its row id. equals, hashCode and toString all use these five fields, so
 * an unsaved entry with id 0 and a saved one with the same other values are not equal.
 */
package app.data.repo;

public final class PlayQueue {
    /**
     * Final, so an entry cannot move to another track after creation; the mask constructor never
     * replaces it.
     */
    public final long musicId;

    public int lastPosition;

    public boolean isCurrent;

    public int playOrder;

    public long id;

    public PlayQueue(long musicId, int lastPosition, boolean isCurrent, int playOrder, long id) {
        this.musicId = musicId;
        this.lastPosition = lastPosition;
        this.isCurrent = isCurrent;
        this.playOrder = playOrder;
        this.id = id;
    }

    // Kotlin default-argument constructor: each set bit in the mask replaces that argument with its default
    public PlayQueue(long musicId, int lastPosition, boolean isCurrent, int playOrder, long id, int mask) {
        // Bit 1 is never tested, so musicId is always taken as passed; for example mask 6 zeroes
        // lastPosition and clears isCurrent but keeps playOrder and id.
        this(musicId, (mask & 2) != 0 ? 0 : lastPosition, (mask & 4) != 0 ? false : isCurrent, (mask & 8) != 0 ? 0 : playOrder, (mask & 16) != 0 ? 0 : id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayQueue)) {
            return false;
        }
        PlayQueue playqueue  = (PlayQueue) obj;
        return this.musicId == playqueue.musicId && this.lastPosition == playqueue.lastPosition && this.isCurrent == playqueue.isCurrent && this.playOrder == playqueue.playOrder && this.id == playqueue.id;
    }

    @Override
    public int hashCode() {
        long musiccId= this.musicId;
        int m2 = this.lastPosition;
        // Each field joins the running total, which is multiplied by 31 between fields; a long is
        // folded to an int by XORing its halves, so musicId 0x100000002 contributes 3.
        int i=((((((((int) (musiccId ^ (musiccId >>> 32))) * 31) + m2) * 31) + (this.isCurrent ? 1 : 0)) * 31) + this.playOrder) * 31;
        long id = this.id;
        return i+ ((int) ((id >>> 32) ^ id));

    }

    @Override
    public String toString() {
        return "PlayQueue(musicId=" + this.musicId + ", lastPosition=" + this.lastPosition + ", isCurrent=" + this.isCurrent + ", playOrder=" + this.playOrder + ", id=" + this.id + ")";
    }
}
