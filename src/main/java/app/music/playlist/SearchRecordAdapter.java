/*
 * Supplies the tag views for the fragment's search history layout. It inflates
 * layout_item_search_record for each SearchRecord, shows the record name, and attaches a
 * SearchRecordClickListener that carries the record. Items come from the list given to the hc.c_2
 * constructor, and the owning fragment supplies the context and the parent layout.
 */
package app.music.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import com.music.player.mvvm.model.db.entity.SearchRecord;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SearchRecordAdapter extends hc.c_2 {

    /**
     * Not private because SearchRecordClickListener reads it to reach the fragment's context and
     * view model.
     */
    final protected SearchOnlineFragment owner;

    private final List records;

    @Override
    public View a(hc.a_2 parent, int position, Object data) {
        final SearchRecord item = (SearchRecord) data;
        SearchRecord record = item;
        // Inflated against the search_record layout without attaching (false), so the parent
        // layout stays in charge of adding it.
        final View view = LayoutInflater.from(owner.requireContext()).inflate(R.layout.layout_item_search_record, (TagFlowLayout) owner.findViewCached( R.id.search_record),false);
        final TextView item_tv = view.findViewById(R.id.item);
        // A null item gives an empty label, and its listener holds a null record.
        item_tv.setText(item != null ? item.name : null);
        item_tv.setOnClickListener(new SearchRecordClickListener(this, record));
        return view;
    }

    public SearchRecordAdapter(SearchOnlineFragment owner, List records, List records1){
        super(records1);
        this.owner = owner;
        this.records = records;
    }
}
