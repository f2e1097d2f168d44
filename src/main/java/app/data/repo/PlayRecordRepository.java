/*
 * Answers counting questions over `play_record`: the summed play count for a set of tracks, how
 * many records have a play time at or after a bound, and how many have been played at least once.
 * Each method casts its dao to PlayRecordDaoImpl, builds a RoomSQLiteQuery whose argument count
 * matches its placeholders, and runs it on that database without a transaction.
 */
package app.data.repo;

import a4.Intrinsics;
import com.music.player.db.FirstIntCallable;
import com.music.player.db.FirstIntOrNullCallable;
import com.music.player.db.FirstIntValueCallable;
import k2.CoroutinesRoom;
import k2.RoomSQLiteQuery;
import m2.StringUtil;
import zc.Continuation;

import java.util.List;

public final class PlayRecordRepository {
    public final SearchRecordDao dao;

    public PlayRecordRepository(SearchRecordDao playlistDao) {
        Intrinsics.e(playlistDao, "playlistDao");
        this.dao = playlistDao;
    }

    public final Object sumPlayCountByMusicIds(List<Long> list, Continuation<? super Integer> continuation) {
        PlayRecordDaoImpl daoImpl = (PlayRecordDaoImpl) this.dao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT SUM(play_count) FROM play_record where music_id in (");
        int size = list.size();
        // One placeholder per id: for three ids the SQL ends "in (?,?,?)" and the query is
        // acquired with 3 arguments. An empty list gives no placeholders and no bound arguments.
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        // Query arguments are 1-based, so the counter starts at 1 and advances for null entries
        // too, keeping each id at its own position.
        int index = 1;
        for (Long musicId : list) {
            if (musicId == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, musicId);
            }
            index++;
        }
        // SQL SUM gives NULL rather than 0 when no row matches.
        return CoroutinesRoom.execute(daoImpl.database, false, new FirstIntOrNullCallable(daoImpl, query), continuation);
    }

    public final Object countPlayedSince(long since, Continuation<? super Integer> continuation) {
        PlayRecordDaoImpl daoImpl = (PlayRecordDaoImpl) this.dao;
        // The bound is inclusive: a record whose play_time equals since is counted.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM play_record where play_time >= ?", 1);
        query.bindLong(1, since);
        return CoroutinesRoom.execute(daoImpl.database, false, new FirstIntValueCallable(daoImpl, query), continuation);
    }

    public final Object countPlayed(Continuation<? super Integer> continuation) {
        PlayRecordDaoImpl daoImpl = (PlayRecordDaoImpl) this.dao;
        // Rows whose play_count is 0 are left out of the count.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM play_record where play_count > 0", 0);
        return CoroutinesRoom.execute(daoImpl.database, false, new FirstIntCallable(daoImpl, query), continuation);
    }
}
