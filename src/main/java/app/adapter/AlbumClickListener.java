/*
 * Forwards a tap on an album row to the adapter's item listener with type 0, passing the position
 * and album captured when the row was bound.
 */
package app.adapter;

import android.view.View;

import app.music.repository.AlbumItem;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumArtistAdapter adapter;
    public final int position;
    public final AlbumItem album;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, and when none is set the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view, album, 0);
        }
    }

    public AlbumClickListener(AlbumArtistAdapter adapter, int position, AlbumItem album) {
        this.adapter = adapter;
        this.position = position;
        this.album = album;
    }
}
