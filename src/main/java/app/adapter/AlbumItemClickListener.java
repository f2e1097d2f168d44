/*
 * Passes a tap on a whole artist row to the ArtistListAdapter's listener as action code 0, with
 * the position and ArtistItem captured when the row was bound.
 */
package app.adapter;

import android.view.View;

import app.music.repository.ArtistItem;

public final class AlbumItemClickListener implements View.OnClickListener {
    public final ArtistListAdapter adapter;
    public final int position;
    public final ArtistItem item;

    public AlbumItemClickListener(ArtistListAdapter artistListAdapter, int i, ArtistItem artistItem) {
        this.adapter = artistListAdapter;
        this.position = i;
        this.item = artistItem;
    }

    @Override
    public final void onClick(View view) {
        // With no listener the tap is dropped; codes 0 here and 1 for the icon let one listener
        // tell row taps from icon taps.
        OnItemClickListener<ArtistItem> listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(this.position, view, this.item, 0);
        }
    }
}
