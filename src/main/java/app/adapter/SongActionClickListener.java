/*
 * Passes a tap to the SearchResultAdapter's listener as action code 0, with the position and
 * AlbumColorItem captured when the listener was made.
 */
package app.adapter;

import android.view.View;

import app.viewmodel.AlbumColorItem;

public final class SongActionClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final int position;
    public final AlbumColorItem item;

    public SongActionClickListener(SearchResultAdapter searchResultAdapter, int i, AlbumColorItem albumColorItem) {
        this.adapter = searchResultAdapter;
        this.position = i;
        this.item = albumColorItem;
    }

    @Override
    public final void onClick(View view) {
        // Looked up on each click, so a listener set later still receives the tap; while it is
        // null the tap is dropped.
        OnItemClickListener<AlbumColorItem> listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(this.position, view, this.item, 0);
        }
    }
}
