/*
 * Value object for one search_record row, compared and hashed on name, createTime and id.
 */
package app.data.repo;

import base.Intrinsics;

/**
 * A search history entry.
 */
public final class SearchRecord {

    public final String name;

    /**
     * createTime and id are mutable and take part in equals and hashCode, so changing them while
     * the record sits in a hash-based collection leaves it under its old hash.
     */
    public long createTime;

    public long id;

    public SearchRecord(String name, long createTime, long id) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.createTime = createTime;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchRecord) {
                SearchRecord searchRecord = (SearchRecord) other;
                if (Intrinsics.areEqual(this.name, searchRecord.name)) {
                    if (this.createTime == searchRecord.createTime) {
                        if (this.id == searchRecord.id) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int nameHash = (name != null ? name.hashCode() : 0) * 31;
        long createTime = this.createTime;
        // Folds each long as (v ^ (v >>> 32)) and chains with 31; createTime 1 and id 2 give
        // (nameHash*31 + 1)*31 + 2, that is 961*nameHash + 33.
        int timeHash = (nameHash + ((int) (createTime ^ (createTime >>> 32)))) * 31;
        long id = this.id;
        return timeHash + ((int) (id ^ (id >>> 32)));
    }

    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("SearchRecord(name=");
        sb.append(this.name);
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", id=");
        return android.support.v4.media.session.d_2.a(sb, this.id, ")");
    }

    /**
     * Only bit 4 of mask is read: when set, id is forced to 0, which SearchRecordDaoImpl's insert
     * sends as NULL through nullif; otherwise the given id is kept.
     */
    public SearchRecord(String name, long createTime, long id, int mask) {
        this(name, createTime, (mask & 4) != 0 ? 0L : id);
    }
}
