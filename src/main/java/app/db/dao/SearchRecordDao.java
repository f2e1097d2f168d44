/*
 * Room DAO for the search history: the newest rows as a flow, deleting every row, and updateRecord
 * as another name for the inherited update.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.SearchRecord;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface SearchRecordDao extends BaseDao<SearchRecord> {

    /**
     * The limit is count rows, newest create_time first; with count 5 at most five rows come back.
     */
    @Query("SELECT * FROM search_record ORDER BY create_time desc limit :count")
    Flow<List<SearchRecord>> getRecentSearches(int count);

    @Query("delete from search_record")
    void deleteAll();

    /** Name a caller uses for update. */
    default void updateRecord(SearchRecord record) {
        update(record);
    }
}
