/*
 * Declares the search history on radio_search_record: the newest count records as a Flow, a delete
 * of all rows, and inserts and updates from BaseDao.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.RadioSearchRecord;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface RadioSearchRecordDao extends BaseDao<RadioSearchRecord> {

    @Query("SELECT * FROM radio_search_record ORDER BY create_time desc limit :count")
    Flow<List<RadioSearchRecord>> getRecentSearches(int count);

    @Query("delete from radio_search_record")
    void deleteAll();
}
