/*
 * Handles a tap on a search history tag. It logs an analytics event, has the fragment's
 * SearchRecordViewModel update the record, and hands a NameHolder with the record's name to
 * org.greenrobot.eventbus.a_2.
 */
package app.music.playlist;

import android.view.View;

import analytics.AnalyticsTracker;
import com.music.player.mvvm.model.db.entity.SearchRecord;
import app.prefs.NameHolder;
import app.viewmodel.SearchRecordViewModel;

public final class SearchRecordClickListener implements View.OnClickListener {

    private final SearchRecordAdapter parent;

    private final SearchRecord record;

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.getInstance(parent.owner.requireContext()).track("搜索页发现新歌点击任一搜索历史", "搜索页发现新歌点击任一搜索历史");
        SearchRecordViewModel viewModel = ((SearchRecordViewModel) parent.owner.getViewModel());
        // updateRecord is the same call search() makes when a query matches an existing record.
        viewModel.updateRecord(record);
        // A null record yields a NameHolder holding null.
        String name = record != null ? record.name : null;
        NameHolder finaldata = new NameHolder(name);
        org.greenrobot.eventbus.a_2.b().f(finaldata);
    }

    public SearchRecordClickListener(SearchRecordAdapter parent , SearchRecord record){
        super();
        this.parent = parent;
        this.record = record;
    }
}
