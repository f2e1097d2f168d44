/*
 * Inserts six keywords into the online search history through SearchRecordInsertCoroutine and
 * checks that SearchRecordViewModel ends up listing only the last five, newest first. Each insert
 * runs to completion with runBlocking, with a 5 ms pause between inserts. The LiveData is then
 * polled for up to 60 seconds until it holds five records with "ocean" at the head.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.media.AppContextHolder;

import com.music.player.mvvm.model.db.entity.SearchRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import net.StandInNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The online search history keeps the five most recent keywords, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {
    @Test
    public void fiveMostRecentKeywords() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        SearchRecordViewModel viewModel = new SearchRecordViewModel();
        // A no-op observer keeps the LiveData active for the whole test, since an unobserved
        // LiveData need not deliver updates.
        viewModel.getSearchRecords().observeForever(records -> { });
        String[] words = {"jazz", "blues", "anna lee", "night drive", "rain", "ocean"};
        for (String word : words) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new SearchRecordInsertCoroutine(word, viewModel, null).run(cont));
            Thread.sleep(5);
        }
        List<SearchRecord> records = null;
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            records = StandInNetwork.await(viewModel.getSearchRecords(), null);
            // Six words went in, so five records headed by "ocean" mean the oldest, "jazz", has
            // been dropped.
            if (records != null && records.size() == 5 && records.get(0).getName().equals("ocean")) break;
            Thread.sleep(20);
        }
        List<String> names = new ArrayList<>();
        for (SearchRecord r : records) names.add(r.getName());
        // Reverse insertion order without "jazz": newest first, limited to five.
        assertEquals(List.of("ocean", "rain", "night drive", "anna lee", "blues"), names);
    }
}
