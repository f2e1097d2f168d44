/*
 * Value object for one my_favorite row (musicId, weightOrder, addTime and row id), compared and
 * hashed on all four fields.
 */
package app.data.repo;

public final class MyFavorite {

    public final long musicId;

    public int weightOrder;

    public final long addTime;

    public long id;

    public MyFavorite(long musicId, int weightOrder, long addTime, long id) {
        this.musicId = musicId;
        this.weightOrder = weightOrder;
        this.addTime = addTime;
        this.id = id;
    }

    /**
     * Only bit 8 of mask is read: when set, id becomes 0 whatever was passed, and all other
     * arguments are used as given. An id of 0 is what MyFavoriteDaoImpl's insert statement turns
     * into NULL through nullif.
     */
    public MyFavorite(long musicId, int weightOrder, long addTime, long id, int mask) {
        id = (mask & 8) != 0 ? 0 : id;
        this.musicId = musicId;
        this.weightOrder = weightOrder;
        this.addTime = addTime;
        this.id = id;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MyFavorite) {
                MyFavorite myFavorite = (MyFavorite) other;
                if (this.musicId == myFavorite.musicId) {
                    if (this.weightOrder == myFavorite.weightOrder) {
                        if (this.addTime == myFavorite.addTime) {
                            if (this.id == myFavorite.id) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        long musicId = this.musicId;
        // Each long is folded to an int as (v ^ (v >>> 32)), then chained with 31; musicId 5,
        // weightOrder 1, addTime 0 and id 0 give ((5*31+1)*31+0)*31+0 = 149916.
        int hash = ((((int) (musicId ^ (musicId >>> 32))) * 31) + this.weightOrder) * 31;
        long addTime = this.addTime;
        int timeHash = (hash + ((int) (addTime ^ (addTime >>> 32)))) * 31;
        long id = this.id;
        return timeHash + ((int) (id ^ (id >>> 32)));
    }

    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("MyFavorite(musicId=");
        sb.append(this.musicId);
        sb.append(", weightOrder=");
        sb.append(this.weightOrder);
        sb.append(", addTime=");
        sb.append(this.addTime);
        sb.append(", id=");
        return android.support.v4.media.session.d_2.a(sb, this.id, ")");
    }
}
