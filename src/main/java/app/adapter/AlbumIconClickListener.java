/*
 * Passes a tap on an artist row's icon2 image to the ArtistListAdapter's listener as action code
 * 1, with the position and ArtistItem captured when the row was bound.
 */
package app.adapter;

import android.view.View;

import app.music.repository.ArtistItem;

public final class AlbumIconClickListener implements View.OnClickListener {
    public final ArtistListAdapter adapter;
    public final int position;
    public final ArtistItem item;

    public AlbumIconClickListener(ArtistListAdapter artistListAdapter, int i, ArtistItem artistItem) {
        this.adapter = artistListAdapter;
        this.position = i;
        this.item = artistItem;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read on each click, so one set after binding still gets the tap; while
        // it is null the tap is dropped.
        OnItemClickListener<ArtistItem> listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(this.position, view, this.item, 1);
        }
    }
}
